/*
 * Shows one page of fill-in answers as a list of answer turns, one row per turn, each with an
 * answer image, an optional reject score and a score field. The parent FillScoreFragment supplies
 * the turn list, the mode flags and the batch state. lazyLoad builds the list once the parent is
 * reachable, and setData fills it and picks a starting row. Selection lives on the entities
 * themselves: selecting through toggleSelect clears every other turn, focus changes on a row's
 * score field pass the turn to the parent's current entity, and the getters read that flag back.
 * Tapping an image opens a zoomable popup that closes along with the view.
 */
package com.dratalio.talos.ui.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.recycler.adapter.RecyclerAdapter;
import com.recycler.holder.RecyclerViewHolder;
import com.recycler.listener.OnItemClickListener;
import com.recycler.listener.OnXBindListener;
import com.dratalio.talos.R;
import com.dratalio.talos.score.dialog.MarkingScores;
import com.dratalio.talos.widget.ScoreFractionEditTextLayout;
import com.dratalio.talos.widget.touch.TouchRecyclerView;
import com.alnevel.library.bridge.core.LazyLoadFragment;
import com.alnevel.library.bridge.core.base.IPresenter;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.bridge.view.NumberUtil;
import com.alnevel.library.bridge.view.VisibilityUtils;
import com.alnevel.library.net.entity.marking.MarkingTaskTurnEntity;
import com.alnevel.library.widget.custom.CustomPopupWindow;

import java.util.List;

public class FillChildFragment extends LazyLoadFragment implements OnItemClickListener, OnXBindListener {

    private FillScoreFragment scoreFragment;  //填空分数分页Fragment
    @BindView(R.id.recyclerView) TouchRecyclerView recyclerView;   //填空列表
    private RecyclerAdapter<MarkingTaskTurnEntity> adapter;

    /**
     * In batch mode, a row whose student matches this id takes focus when it is bound, and
     * scrollToSelected scrolls to the matching rows.
     */
    private String selectedStudentId;  //选中的学生ID
    /**
     * Set by the TouchRecyclerView listener; while it is true, the layout manager refuses vertical
     * scrolling.
     */
    private boolean scrollLocked;
    /**
     * Taken from the parent's problem mode. It shows teacher and student details on each row, is
     * passed to MarkingScores.formatScore, and makes setData skip the automatic selection.
     */
    private boolean teacherMode;
    private boolean splitMode;

    private CustomPopupWindow imagePopup;
    @BindString(R.string.grade_student_name) String fillStudentName;
    @BindString(R.string.grade_teacher_name) String fillTeacherName;
    @BindString(R.string.grade_topic_reject_score) String fillRejectScore;

    @Override
    protected int getLayoutId() {
        return R.layout.grade_fragment_fill_child_score;
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    @Override
    protected void lazyLoad() {
        // Setup is deferred to the lazy load because the parent fragment and its activity are only
        // reachable through getParentFragment() at this point.
        scoreFragment = (FillScoreFragment) getParentFragment();
        teacherMode = scoreFragment != null && scoreFragment.isProblemMode();
        splitMode = scoreFragment != null && scoreFragment.isArbitration();

        // If the parent, its activity or the turn list is missing, only the empty state is shown
        // and adapter stays null, so the methods below that read adapter.getData() need this setup
        // to have succeeded first.
        if (scoreFragment == null || scoreFragment.getScoreActivity() == null
                || scoreFragment.getScoreActivity().getTaskTurnList() == null) {
            showStatus("StatusLayout:Empty");
            return;
        }
        selectedStudentId = scoreFragment.getScoreActivity().getStudentId();
        adapter = new RecyclerAdapter<MarkingTaskTurnEntity>()
                .bindRecyclerView(recyclerView)
                .setItemLayoutId(R.layout.grade_item_fill_score_detail)
                .setOnXBindListener(this)
                .setOnItemClickListener(this);
        recyclerView.setHasFixedSize(true);
        // scrolling is disabled while the list is locked by touch handling
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return !scrollLocked;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setListener(this::setScrollLocked);
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ToastUtil.getDrawable(R.drawable.grade_shape_fill_score_divider));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);

        // setData fills the rows and, outside teacher mode, selects the first unmarked turn and
        // scrolls to it.
        setData(scoreFragment.getScoreActivity().getTaskTurnList());
    }

    private void setScrollLocked(boolean scrollLocked) {
        this.scrollLocked = scrollLocked;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onXBind(RecyclerViewHolder helper, int pos, Object item) {
        bindItem(helper, pos, (MarkingTaskTurnEntity) item);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindItem(RecyclerViewHolder helper, int pos, MarkingTaskTurnEntity item) {
        ConstraintLayout layout = helper.getView(R.id.cl_fill_score);
        TextView serialNum = helper.getTextView(R.id.fill_score_serial_num);
        TextView teacherName = helper.getTextView(R.id.fill_score_teacher_name);
        TextView stuName = helper.getTextView(R.id.fill_score_student_name);
        TextView rejectScore = helper.getTextView(R.id.fill_score_reject);

        // Rows are numbered from the end: with three turns, position 0 shows "3" and position 2
        // shows "1".
        serialNum.setText(String.valueOf(adapter.getData().size() - pos));
        // The label is hidden when the reject score is empty, but its text is still set on every
        // bind.
        rejectScore.setVisibility(TextUtils.isEmpty(item.getRejectScore()) ? View.GONE : View.VISIBLE);
        rejectScore.setText(String.format(fillRejectScore, NumberUtil.formatNumber(item.getRejectScore())));
        if (teacherMode) {
            // The teacher line formats name and phone, and the student line formats the exam
            // number, both through the bound format strings.
            teacherName.setText(String.format(fillTeacherName, item.getTeacherName(), item.getTeacherPhone()));
            stuName.setText(String.format(fillStudentName, item.getStudentExamNo()));
            VisibilityUtils.show(teacherName, stuName);
        } else {
            VisibilityUtils.hide(teacherName, stuName);
        }

        // Only the first file is shown, and only when the list is not empty; a row without files
        // clears whatever image and click the recycled view last held.
        SubsamplingScaleImageView image = helper.getView(R.id.fill_score_iv);
        if (!ToastUtil.isEmpty(item.getFileList())) {
            String uri = item.getFileList().get(0).getFile().getAbsolutePath();
            image.setImage(ImageSource.uri(uri), new ImageViewState(0, new PointF(), image.getOrientation()));
            image.setOnClickListener(v -> onImageClick(image, item, v));
        } else {
            image.recycle();
            image.setOnClickListener(null);
        }

        ScoreFractionEditTextLayout fractionEt = helper.getView(R.id.fill_score_et);
        // Both listeners are attached before focus is changed below, so requestFocus or clearFocus
        // during this bind runs onItemFocusChanged for this item.
        fractionEt.setOnTouchListener((v, event) -> onItemTouch(v, event));
        fractionEt.setOnFocusChangeListener((v, hasFocus) -> onItemFocusChanged(item, fractionEt, layout, v, hasFocus));
        // A row takes focus when its turn is selected but the field is not focused yet, or in
        // batch mode when the row belongs to selectedStudentId, and the parent's activity flag is
        // then cleared. A deselected row that still holds focus gives it up.
        if ((item.isSelect() && !fractionEt.hasFocus())
                || scoreFragment.isBatchMode() && TextUtils.equals(selectedStudentId, item.getStudentId())) {
            fractionEt.requestFocus();
            scoreFragment.setActivityFlag(false);
        } else if (!item.isSelect() && fractionEt.hasFocus()) {
            fractionEt.clearFocus();
        }
        fractionEt.setFractionText(MarkingScores.formatScore(item, teacherMode));
        fractionEt.setSelected(item.isSelect());
        // The system soft keyboard is hidden after every bind, even when the field has just taken
        // focus.
        ToastUtil.hideSoftInput(fractionEt);
    }

    private void onImageClick(SubsamplingScaleImageView image, MarkingTaskTurnEntity item, View v) {
        showImagePopup(image, item);
    }

    /**
     * While a finger is down or moving on the score field, the parent's ViewPager is kept from
     * intercepting touches; ACTION_UP releases it. Returning false leaves the event to the field
     * itself.
     */
    private boolean onItemTouch(View v, MotionEvent event) {
        scoreFragment.viewPager.requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
        return false;
    }

    /**
     * Setting select to the opposite of hasFocus before toggleSelect makes the result follow
     * focus. On gaining focus the flag becomes false, then toggleSelect clears every turn and
     * selects this one. On losing focus it becomes true, then toggleSelect clears it. The parent
     * receives the item either way.
     */
    private void onItemFocusChanged(MarkingTaskTurnEntity item, ScoreFractionEditTextLayout fractionEt, ConstraintLayout layout,
                                    View v, boolean hasFocus) {
        item.setSelect(!hasFocus);
        toggleSelect(fractionEt, item);
        scoreFragment.setCurrentEntity(item);
        layout.setSelected(hasFocus);
    }

    @Override
    public void onItemClick(View itemView, int pos, Object data) {
        selectItem(itemView, pos, (MarkingTaskTurnEntity) data);
    }

    /**
     * Handles a row tap: it toggles the turn's selection first, then applies the same focus rules
     * as bindItem. The row layout's selected state follows the field's focus as it stood before
     * the toggle.
     */
    public void selectItem(View itemView, int pos, MarkingTaskTurnEntity item) {
        ConstraintLayout layout = itemView.findViewById(R.id.cl_fill_score);
        ScoreFractionEditTextLayout fractionEt = itemView.findViewById(R.id.fill_score_et);
        layout.setSelected(fractionEt.hasFocus());
        toggleSelect(fractionEt, item);
        if ((item.isSelect() && !fractionEt.hasFocus())
                || scoreFragment.isBatchMode() && TextUtils.equals(selectedStudentId, item.getStudentId())) {
            fractionEt.requestFocus();
            scoreFragment.setActivityFlag(false);
        } else if (!item.isSelect() && fractionEt.hasFocus()) {
            fractionEt.clearFocus();
        }
        fractionEt.setFractionText(MarkingScores.formatScore(item, teacherMode));
        fractionEt.setSelected(item.isSelect());
        ToastUtil.hideSoftInput(fractionEt);
    }

    /**
     * A selected turn is only cleared. Otherwise every turn in the adapter is cleared before this
     * one is set, so this path never leaves two turns selected.
     */
    private void toggleSelect(ScoreFractionEditTextLayout fractionEt, MarkingTaskTurnEntity item) {
        if (item.isSelect()) {
            item.setSelect(false);
            fractionEt.setSelected(false);
        } else {
            List<MarkingTaskTurnEntity> list = adapter.getData();
            for (MarkingTaskTurnEntity entity : list) {
                entity.setSelect(false);
            }
            item.setSelect(true);
            fractionEt.setSelected(true);
        }
    }

    /**
     * A null or empty list only switches to the empty state and leaves the old rows in the
     * adapter. Otherwise the rows are replaced, and outside teacher mode the first unmarked turn
     * is selected before scrolling to selectedStudentId.
     */
    public void setData(List<MarkingTaskTurnEntity> taskTurns) {
        if (taskTurns == null || taskTurns.isEmpty()) {
            showStatus("StatusLayout:Empty");
        } else {
            showStatus("StatusLayout:Success");
            adapter.removeAll();
            adapter.addAll(taskTurns);
            if (teacherMode) {
                onDataLoaded();
            } else {
                selectFirstUnmarked();
                scrollToSelected();
            }
        }
    }

    private void onDataLoaded() {
    }

    /**
     * In batch mode nothing is selected here, so selectedStudentId keeps the activity's student.
     * Otherwise the first turn with status 0 is selected and its student recorded; if no turn has
     * status 0, nothing changes.
     */
    private void selectFirstUnmarked() {
        // 选中未批改
        List<MarkingTaskTurnEntity> entities = adapter.getData();
        if (scoreFragment != null && scoreFragment.isBatchMode()) {
            return;
        }
        for (MarkingTaskTurnEntity turnEntity : entities) {
            if (turnEntity.getStatus() == 0) {
                selectedStudentId = scoreFragment.isBatchMode() ? scoreFragment.getScoreActivity().getStudentId() : turnEntity.getStudentId();
                turnEntity.setSelect(true);
                break;
            }
        }
    }

    /**
     * Returns true as soon as one turn's formatted score is empty; an empty list gives false. The
     * parent uses this to warn before changing topics and to hold back auto-advance.
     */
    protected boolean hasEmptyFraction() {
        List<MarkingTaskTurnEntity> list = adapter.getData();
        for (MarkingTaskTurnEntity entity : list) {
            String fraction = MarkingScores.formatScore(entity, teacherMode);
            if (TextUtils.isEmpty(fraction)) {
                return true;
            }
        }
        return false;
    }

    public void scrollToPosition(int pos) {
        recyclerView.scrollToPosition(pos);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // adapter is null until lazyLoad sets it up; rebinding every row applies bindItem's layout
        // and focus rules again under the new configuration.
        if (ToastUtil.isNotNull(adapter)) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first selected turn, or null if none is selected.
     */
    public MarkingTaskTurnEntity getSelectedEntity() {
        List<MarkingTaskTurnEntity> markingTaskTurnEntities = adapter.getData();
        for (MarkingTaskTurnEntity turnEntity : markingTaskTurnEntities) {
            if (turnEntity.isSelect()) {
                return turnEntity;
            }
        }
        return null;
    }

    /**
     * Index of the first selected turn in adapter order, or -1 when none is selected.
     */
    public int getSelectedIndex() {
        List<MarkingTaskTurnEntity> entities = adapter.getData();
        for (int i = 0; i < entities.size(); i++) {
            MarkingTaskTurnEntity turnEntity = entities.get(i);
            if (turnEntity.isSelect()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    /**
     * A popup that is not showing is built again with the given item, so it shows the tapped
     * image.
     */
    private void showImagePopup(View v, MarkingTaskTurnEntity item) {
        if (imagePopup == null || !imagePopup.isShowing()) {
            imagePopup = new CustomPopupWindow.Builder(getActivity())
                    .setContentView(R.layout.grade_popup_look_fill_image)
                    .setOnChildViewListener((view, pos) -> bindPopupImage(item, view, pos))
                    .setBackground(ToastUtil.getDrawable(R.color.transparent50_blank))
                    .setAnimationStyle(R.style.ToTopAnim)
                    .build();
        }
        if (!imagePopup.isShowing()) {
            imagePopup.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    private void bindPopupImage(MarkingTaskTurnEntity item, View view, int pos) {
        SubsamplingScaleImageView image = view.findViewById(R.id.editImageView);
        image.setMaxScale(5.0f);
        // Only reached from the image click that bindItem sets for rows with a non-empty file
        // list, so the first file exists here. Tiling loads detail regions as the user zooms, up
        // to 5x.
        image.setImage(ImageSource.uri(item.getFileList().get(0).getFile().getAbsolutePath()).tilingEnabled());
        image.setOnClickListener(this::onPopupClick);
    }

    private void onPopupClick(View v) {
        dismissImagePopup();
    }

    /**
     * Every turn of the selected student triggers a scroll, so the view ends on the last matching
     * row; no match leaves the position unchanged.
     */
    public void scrollToSelected() {
        for (MarkingTaskTurnEntity entity : adapter.getData()) {
            if (TextUtils.equals(selectedStudentId, entity.getStudentId())) {
                recyclerView.scrollToPosition(adapter.getData().indexOf(entity));
            }
        }
    }

    /**
     * The reference is always dropped, so the next image tap builds a fresh popup.
     */
    public void dismissImagePopup() {
        if (imagePopup != null && imagePopup.isShowing()) {
            imagePopup.dismiss();
        }
        imagePopup = null;
    }

    @Override
    public void onDestroyView() {
        // The popup is closed before the view is destroyed so it does not stay on screen without
        // the fragment's view.
        dismissImagePopup();
        super.onDestroyView();
    }

}
