/*
 * Shows details of one paper, read for the exam group id and subject id passed in the activity's
 * bundle. Without a bundle it shows the empty status and never requests data. loadData asks the
 * presenter for the paper info. The result arrives in onDataLoaded, is cast to PaperInfoEntity and
 * fills six text views, three of them through format strings.
 */
package com.dratalio.talos.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;

import butterknife.BindString;
import butterknife.BindView;

import com.dratalio.talos.R;
import com.dratalio.talos.mvp.presenter.impl.PaperInfoPresenterImpl;
import com.dratalio.talos.mvp.view.PaperInfoView;
import com.alnevel.library.bridge.core.BaseActivity;
import com.alnevel.library.bridge.core.base.IPresenter;
import com.alnevel.library.net.entity.marking.PaperInfoEntity;

public class PaperInfoActivity extends BaseActivity implements PaperInfoView {
    @BindView(R.id.tv_paper_info_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_paper_info_type)
    AppCompatTextView tvType;
    @BindView(R.id.tv_paper_info_organizer)
    AppCompatTextView tvOrganizer;
    @BindView(R.id.tv_paper_info_date)
    AppCompatTextView tvDate;
    @BindView(R.id.tv_paper_info_subject)
    AppCompatTextView tvSubject;
    @BindView(R.id.tv_paper_info_content)
    AppCompatTextView tvContent;

    @BindString(R.string.paper_info_organizer_text)
    String organizerFormat;
    @BindString(R.string.paper_info_date_text)
    String dateFormat;
    @BindString(R.string.paper_info_subject_text)
    String subjectFormat;

    private String examGroupId;
    private int subjectId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper_info;
    }

    @Override
    protected boolean shouldShowToolbar() {
        return true;
    }

    @Override
    protected IPresenter createPresenter() {
        return createPaperInfoPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // With no bundle the screen stops here, so neither id is read and loadData is never called
        // from this method.
        if (mBundle == null) {
            showStatus("StatusLayout:Empty");
            return;
        }

        // Missing keys fall back to an empty group id and subject id 0, and the request is still
        // sent with those values.
        examGroupId = mBundle.getString("examGroupId", "");
        subjectId = mBundle.getInt("subjectId", 0);
        loadData();
    }

    protected PaperInfoPresenterImpl createPaperInfoPresenter() {
        return new PaperInfoPresenterImpl(this);
    }


    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        mToolbar.setCenterTvText(R.string.paper_info_title);
    }

    @Override
    protected void loadData() {
        // The base class's loading step runs before the presenter request.
        super.loadData();
        ((PaperInfoPresenterImpl) mPresenter).loadPaperInfo(examGroupId, subjectId);
    }

    public void showPaperInfo(PaperInfoEntity info) {
        tvTitle.setText(info.getExamName());
        tvType.setText(info.getTypeName());
        // The organizer, date and subject lines each pass one argument into their resource
        // pattern.
        tvOrganizer.setText(String.format(organizerFormat, info.getMechName()));
        // Begin and end time are joined with 至 into one range, so begin "A" and end "B" become
        // "A至B" before formatting.
        tvDate.setText(String.format(dateFormat, TextUtils.concat(info.getBeginTime(), "至", info.getEndTime())));
        tvSubject.setText(String.format(subjectFormat, info.getSubjectName()));
        tvContent.setText(info.getDetailText());
    }

    @Override
    public void onDataLoaded(Object data) {
        // The cast assumes the presenter always delivers a PaperInfoEntity; any other type throws
        // ClassCastException.
        showPaperInfo((PaperInfoEntity) data);
    }

}
