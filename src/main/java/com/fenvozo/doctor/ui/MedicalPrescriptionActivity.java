/*
 * Lists the signed prescription documents of one order. initData sends the order id from the
 * intent, and a successful reply passes a list of document paths to showSigns. showSigns fills a
 * list with one numbered row per path. Tapping a row opens SeeMyCertificateSignActivity with that
 * row's label as the title and its path as the document to show.
 */
package com.fenvozo.doctor.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.CommonAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.view.HeaderView;

import java.util.List;

/**
 * The signed prescriptions of a drug order (extras orderId, orderType), "电子处方签1" and on; each
 * opens in SeeMyCertificateSignActivity.
 */
public class MedicalPrescriptionActivity extends BaseTopbarActivity {

    @Override
    protected HeaderView getHeaderView() {
        return findViewById(R.id.header_view);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_medical_prescription;
    }

    @Override
    protected void initData() {
        getHeaderView().setTitleLabelText("处方笺");
        getHeaderView().setTitleLabelTextColor(getResources().getColor(R.color.color_333333));
        getHeaderView().setLeftImageView(R.mipmap.icon_left_black_back);
        String orderId = getIntent().getStringExtra("orderId");
        // The request shows the loading tip while it runs; the reply is a list of strings, each
        // later handed over as a document path.
        new NetUtils<BaseListModel<String>>(this, getResources().getString(R.string.tips_data_loading))
                .enqueue(NetworkRequest.getInstance().getOrderSignById(orderId), new ResponseCallBack<BaseListModel<String>>() {
                    @Override
                    public void onResponseCallback(BaseListModel<String> model) {
                        // Code 0 means success and fills the list; any other code shows the
                        // server's message, while a null model or a failure leaves the screen
                        // unchanged.
                        if (model != null && model.code == 0) {
                            showSigns(model.getData());
                        } else if (model != null) {
                            showToast(model.msg);
                        }
                    }

                    @Override
                    public void onFailureCallback() {
                    }
                });
    }

    /**
     * The layout manager and adapter are set only when data arrives, so the list shows nothing
     * until the request succeeds.
     */
    private void showSigns(List<String> signs) {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CommonAdapter<String>(this, R.layout.adapter_describ_disease_sign_item, signs) {
            @Override
            protected void convert(ViewHolder holder, String sign, int position) {
                TextView signTv = holder.getView(R.id.sign_tv);
                // Labels come from the row position, not from the path: the first row reads
                // "电子处方签1", the second "电子处方签2".
                signTv.setText("电子处方签" + (position + 1));
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The extras "pdfName" and "pdfPath" are exactly the keys the viewer
                        // reads; the title is the visible label text.
                        startActivity(new Intent(MedicalPrescriptionActivity.this, SeeMyCertificateSignActivity.class)
                                .putExtra("pdfName", signTv.getText().toString())
                                .putExtra("pdfPath", sign));
                    }
                });
            }
        });
    }
}
