package com.fenvozo.doctor.entity;

/**
 * The answer to a request for an SMS code.
 */
public class VerificationBean {
}
