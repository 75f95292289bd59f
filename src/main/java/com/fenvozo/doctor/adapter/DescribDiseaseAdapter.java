/*
 * Shows a member's history records in a RecyclerView, one card per MemberHistoryItem.
 * onBindViewHolder fills the text fields and hides each optional section whose text is empty. It
 * also builds nested adapters for the sick images, the drugs and the prescription signature
 * documents. Tapping an image opens a full-screen pager at that image. Tapping a signature asks
 * for storage permissions and, if they are granted, opens SeeMyCertificateSignActivity with the
 * document's name and path. Tapping the edit view passes the row position to the listener given to
 * setOnEditListener.
 */
package com.fenvozo.doctor.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.CommonAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;
import com.fenvozo.doctor.entity.DrugBean;
import com.fenvozo.doctor.entity.MemberHistoryItem;
import com.fenvozo.doctor.temp.ImagePagerActivity;
import com.fenvozo.doctor.ui.SeeMyCertificateSignActivity;
import com.fenvozo.doctor.utils.LoadImageUtils;

import java.util.List;

import rx.Observer;

public class DescribDiseaseAdapter extends RecyclerView.Adapter<DescribDiseaseAdapter.MyHolder> {

    /**
     * context inflates rows, builds the nested adapters and starts activities. The list is held by
     * reference, so the caller's later changes show up once it notifies the adapter.
     */
    Activity context;
    List<MemberHistoryItem> list;
    /**
     * Receives edit taps. It must be set before any edit view is clicked, because the click
     * handler calls it directly.
     */
    public onSwipeListener mOnSwipeListener;

    public DescribDiseaseAdapter(Activity context, List<MemberHistoryItem> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout params.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.adapter_describ_disease_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        // Rows are recycled, so each optional section is set to both GONE and VISIBLE in its
        // branches. Otherwise a row reused from an item that had data would keep showing stale
        // sections.
        final MemberHistoryItem item = list.get(position);
        holder.mTimeTv.setText(item.createTime);
        if (TextUtils.isEmpty(item.hospitalName)) {
            holder.mHospitalTv.setVisibility(View.GONE);
        } else {
            holder.mHospitalTv.setVisibility(View.VISIBLE);
        }
        // The text is set even while the view is hidden. Joining with string concatenation turns a
        // null hospitalName or doctorName into the text "null".
        holder.mHospitalTv.setText(item.hospitalName + "  " + item.doctorName);
        if (TextUtils.isEmpty(item.description)) {
            holder.mDescriptionLt.setVisibility(View.GONE);
        } else {
            holder.mDescriptionLt.setVisibility(View.VISIBLE);
        }
        holder.mDescriptionTv.setText(item.description);
        if (TextUtils.isEmpty(item.revisitTime)) {
            holder.mRevisitTimeLt.setVisibility(View.GONE);
        } else {
            holder.mRevisitTimeLt.setVisibility(View.VISIBLE);
        }
        holder.mRevisitTimeTv.setText(item.revisitTime);

        // The edit view needs addType "1" and the edit flag. The status icon below depends on
        // addType alone.
        if (TextUtils.equals(item.addType, "1") && item.edit) {
            holder.mEditorIv.setVisibility(View.VISIBLE);
        } else {
            holder.mEditorIv.setVisibility(View.GONE);
        }
        if (TextUtils.equals(item.addType, "1")) {
            holder.mStatusIv.setVisibility(View.VISIBLE);
        } else {
            holder.mStatusIv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.illnessDescription)) {
            holder.mIllnessDescriptionLt.setVisibility(View.GONE);
        } else {
            holder.mIllnessDescriptionLt.setVisibility(View.VISIBLE);
        }
        holder.mIllnessDescriptionTv.setText(item.illnessDescription);

        // Images go in a four-column grid. Nested scrolling is off so the outer list handles
        // scrolling. A null image list clears the adapter, so a recycled row does not show the
        // previous item's images.
        if (item.sickImageList != null) {
            holder.mImgRecy.setLayoutManager(new GridLayoutManager(context, 4));
            holder.mImgRecy.setNestedScrollingEnabled(false);
            holder.mImgRecy.setAdapter(new CommonAdapter<String>(context, R.layout.adapter_describ_disease_img_item, item.sickImageList) {
                @Override
                protected void convert(ViewHolder holder, final String image, final int position) {
                    ImageView imageView = holder.getView(R.id.img_iv);
                    LoadImageUtils.loadImage(context, image, imageView);
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tapped thumbnail's measured size goes to the pager along with
                            // its index. The pager gets the whole image list and starts at that
                            // index.
                            ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
                            ImagePagerActivity.startImagePagerActivity(context, item.sickImageList, position, imageSize, 0);
                        }
                    });
                }
            });
        } else {
            holder.mImgRecy.setAdapter(null);
        }
        // The drug section is hidden for a null or empty list. The nested drug adapter is replaced
        // only when drugList is non-null.
        holder.mMedicalInfo.setVisibility(item.drugList != null && !item.drugList.isEmpty() ? View.VISIBLE : View.GONE);
        if (item.drugList != null) {
            holder.mDrugRecy.setLayoutManager(new LinearLayoutManager(context));
            holder.mDrugRecy.setNestedScrollingEnabled(false);
            holder.mDrugRecy.setAdapter(new CommonAdapter<DrugBean>(context, R.layout.adapter_describ_disease_drug_item, item.drugList) {
                @Override
                protected void convert(ViewHolder holder, DrugBean bean, int position) {
                    holder.setText(R.id.drug_name_tv, bean.name);
                    holder.setText(R.id.drug_content_tv, bean.content);
                    holder.setText(R.id.drug_memo_tv, bean.memo);
                }
            });
        }
        // Each signature entry becomes one tappable row. A null list clears the adapter, as with
        // the images.
        if (item.signList != null) {
            holder.signRecy.setLayoutManager(new LinearLayoutManager(context));
            holder.signRecy.setNestedScrollingEnabled(false);
            holder.signRecy.setAdapter(new CommonAdapter<String>(context, R.layout.adapter_describ_disease_sign_item, item.signList) {
                @Override
                protected void convert(ViewHolder holder, String data, final int p) {
                    TextView signTv = holder.getView(R.id.sign_tv);
                    // The label is fixed text followed by a 1-based index, so p = 0 shows 1 and p
                    // = 2 shows 3.
                    signTv.setText("电子处方签" + (p + 1));
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The trimmed label becomes the document name, and the list entry
                            // itself becomes its path.
                            showSignPdf(context, signTv.getText().toString().trim(), data);
                        }
                    });
                }
            });
        } else {
            holder.signRecy.setAdapter(null);
        }
        holder.mEditorIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound and reported as it was then.
                mOnSwipeListener.onEdit(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public onSwipeListener getOnEditListener() {
        return mOnSwipeListener;
    }

    public void setOnEditListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, which runs the matching
     * _ViewBinding class.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.time_tv)
        TextView mTimeTv;
        @BindView(R.id.hospital_tv)
        TextView mHospitalTv;
        @BindView(R.id.description_tv)
        TextView mDescriptionTv;
        @BindView(R.id.revisitTime_tv)
        TextView mRevisitTimeTv;
        @BindView(R.id.illnessDescription_tv)
        TextView mIllnessDescriptionTv;
        @BindView(R.id.img_recy)
        RecyclerView mImgRecy;
        @BindView(R.id.drug_recy)
        RecyclerView mDrugRecy;
        @BindView(R.id.editor_iv)
        TextView mEditorIv;
        @BindView(R.id.medical_info)
        LinearLayout mMedicalInfo;
        @BindView(R.id.description_lt)
        LinearLayout mDescriptionLt;
        @BindView(R.id.revisitTime_lt)
        LinearLayout mRevisitTimeLt;
        @BindView(R.id.illnessDescription_lt)
        LinearLayout mIllnessDescriptionLt;
        @BindView(R.id.status_iv)
        ImageView mStatusIv;
        @BindView(R.id.sign_recy)
        RecyclerView signRecy;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback for edit taps. It receives the adapter position of the tapped record.
     */
    public interface onSwipeListener {

        void onEdit(int position);
    }

    /**
     * Requests both storage permissions at once; RxPermissions emits a single true only when all
     * of them are granted. Errors and completion are ignored. A denial shows a long toast and
     * nothing is opened.
     */
    public void showSignPdf(final Activity context, final String pdfName, final String pdfPath) {
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // The document name and path go to the viewer as the extras pdfName
                            // and pdfPath.
                            DescribDiseaseAdapter.this.context.startActivity(new Intent(
                                    DescribDiseaseAdapter.this.context, SeeMyCertificateSignActivity.class)
                                    .putExtra("pdfName", pdfName)
                                    .putExtra("pdfPath", pdfPath));
                        } else {
                            Toast.makeText(context, "没有权限", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
