/*
 * Shows a list of annotation entries and lets the user add or delete them. The toolbar's right
 * text opens an input dialog, and the confirmed text is trimmed and passed to the presenter's
 * onTitleChanged. Each row shows the entry's label, and tapping its icon opens a delete
 * confirmation that passes the entry's label id to onStatusChanged. Both the first display and
 * loadData request index 0. Results come back through onDataLoaded, which replaces the whole list.
 */
package com.dratalio.talos.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.recycler.holder.RecyclerViewHolder;
import com.recycler.listener.OnXBindListener;
import com.dratalio.talos.R;
import com.dratalio.talos.score.dialog.ScoreDialogs;
import com.dratalio.talos.mvp.presenter.impl.NotePresenterImpl;
import com.dratalio.talos.mvp.view.AnnotationListView;
import com.alnevel.library.bridge.adapter.LoadMoreAdapter;
import com.alnevel.library.bridge.core.BaseActivity;
import com.alnevel.library.bridge.core.base.IPresenter;
import com.alnevel.library.net.entity.marking.AnnotationEntity;

import java.util.List;

public class NoteActivity extends BaseActivity implements OnXBindListener<AnnotationEntity>, AnnotationListView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private LoadMoreAdapter<AnnotationEntity> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.grade_activity_annotation;
    }

    @Override
    protected boolean shouldShowToolbar() {
        return true;
    }

    @Override
    protected IPresenter createPresenter() {
        return createNotePresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


        mToolbar.setCenterTvText(R.string.grade_score_annotation);
        mToolbar.getRightTv().setVisibility(View.VISIBLE);
        mToolbar.getRightTv().setText(R.string.grade_add);
        // The right toolbar text is made visible and given its label before the add handler is
        // attached.
        mToolbar.getRightTv().setOnClickListener(this::onAddClick);

        adapter = new LoadMoreAdapter<>();
        // The item layout and the bind listener are set before the adapter is attached, so every
        // row is bound through onXBind.
        adapter.setItemLayoutId(R.layout.grade_item_annotation).setOnXBindListener(this);

        // Fixed size tells the RecyclerView that adapter changes do not alter its own dimensions.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(adapter);

        ((NotePresenterImpl) mPresenter).onIndexChanged(0);
    }

    private void onAddClick(View view) {
        // The dialog calls onInputConfirmed with the entered text when the user confirms.
        ScoreDialogs.showAnnotationInputDialog(this, this::onInputConfirmed);
    }

    private void onInputConfirmed(MaterialDialog dialog, CharSequence input) {
        ((NotePresenterImpl) mPresenter).onTitleChanged(input.toString().trim());
    }

    protected NotePresenterImpl createNotePresenter() {
        return new NotePresenterImpl(this);
    }

    @Override
    protected void loadData() {
        ((NotePresenterImpl) mPresenter).onIndexChanged(0);
    }

    public void setNotes(List<AnnotationEntity> data) {
        // removeAll before addAll replaces the list instead of appending, so an empty result
        // leaves no rows.
        adapter.removeAll();
        adapter.addAll(data);
    }

    public void bindItem(RecyclerViewHolder holder, int position, AnnotationEntity entity) {
        holder.setText(R.id.tv_annotation, entity.getMarkingLabel());
        // A new listener is set on every bind, so a recycled holder deletes the entry it currently
        // shows, not an earlier one.
        holder.getView(R.id.iv_annotation).setOnClickListener(v -> onItemClick(entity, v));
    }

    private void onItemClick(AnnotationEntity entity, View view) {
        // The entity captured here decides which label id is sent once the user confirms.
        ScoreDialogs.showDeleteConfirmDialog(this, (dialog, which) -> onDeleteConfirmed(entity, dialog, which));
    }

    private void onDeleteConfirmed(AnnotationEntity entity, MaterialDialog dialog, DialogAction which) {
        ((NotePresenterImpl) mPresenter).onStatusChanged(entity.getLabelId());
    }

    @Override
    public void onXBind(RecyclerViewHolder holder, int position, AnnotationEntity data) {
        bindItem(holder, position, (AnnotationEntity) data);
    }

    @Override
    public void onDataLoaded(List<AnnotationEntity> data) {
        setNotes(data);
    }

}
