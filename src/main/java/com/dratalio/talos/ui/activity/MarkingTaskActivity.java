/*
 * Shows a marking task screen for the entity passed by start. That entity builds a pager adapter
 * whose pages are tied to a tab layout, and a paper-info button opens PaperInfoActivity with the
 * entity's exam and subject ids. Without extras it shows the empty status instead.
 */
package com.dratalio.talos.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.dratalio.talos.R;
import com.dratalio.talos.ui.adapter.MarkingProgressPagerAdapter;
import com.dratalio.talos.widget.touch.TouchTabLayout;
import com.alnevel.library.bridge.core.BaseActivity;
import com.alnevel.library.bridge.core.base.IPresenter;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.net.entity.marking.TodoEntity;
import com.alnevel.library.widget.custom.CustomViewPager;

public class MarkingTaskActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.tab_layout)
    TouchTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    CustomViewPager mViewPager;

    /**
     * The parcelable key must match the one initView reads; request code 10001 goes to
     * ToastUtil.startActivity.
     */
    public static void start(Context context, TodoEntity score) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("GRADE_SCORE_ENTITY", score);
        ToastUtil.startActivity(context, MarkingTaskActivity.class, 10001, bundle);
    }

    @Override
    protected boolean isStatusLayoutEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mark_task;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (null == mBundle) {
            showStatus("StatusLayout:Empty");
            return;
        } else {
            TodoEntity entity = mBundle.getParcelable("GRADE_SCORE_ENTITY");
            if (null != entity) {
                MarkingProgressPagerAdapter adapter = new MarkingProgressPagerAdapter(getSupportFragmentManager(), entity);
                // The limit equals the page count, so every page stays alive when offscreen.
                mViewPager.setOffscreenPageLimit(adapter.getCount());
                mViewPager.setAdapter(adapter);
                mViewPager.setNoScroll(false);
                mTabLayout.bindViewPager(mViewPager);
                // The paper-info screen receives the exam id under "examGroupId" and the subject
                // id under "subjectId".
                findViewById(R.id.iv_paper_info).setOnClickListener(v -> startActivity(new Intent(this, PaperInfoActivity.class)
                        .putExtra("examGroupId", entity.getExamId()).putExtra("subjectId", entity.getSubjectId())));
            }
        }

        // Reached only when extras exist, since the empty case returns first; a null entity still
        // gets a working back button.
        ivBack.setOnClickListener(this::onBackClick);
    }

    @Override
    protected IPresenter createPresenter() {
        // No presenter; this screen sends no requests of its own.
        return null;
    }

    private void onBackClick(View view) {
        finish();
    }
}
