/*
 * Runs the paper-marking screen on top of ScoreItemDelegate. It is launched through start with a
 * ScoreParameterEntity, and initView wires the drawer, the header and the location holder before
 * the first turnPage positions the view pager. Taps on buttons, drawer menu entries and keyboard
 * callbacks are forwarded to the score logic whenever it exists. Topic picks and results from
 * other screens end in reloadTopic, which refreshes the views and turns the pager again. The
 * answer, original-paper and topic-picker popups share one popupWindow field, so each opener
 * dismisses it and nulls it first, while orientation decides the keyboard, the drawer menu and the
 * landscape keyboard width.
 */
package com.dratalio.talos.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.OnClick;

import com.logging.printer.LogPrinter;
import com.recycler.adapter.RecyclerAdapter;
import com.recycler.holder.RecyclerViewHolder;
import com.dratalio.talos.R;
import com.dratalio.talos.c.listener.QuestionListener;
import com.dratalio.talos.c.listener.ScoreActionRouter;
import com.dratalio.talos.entity.BundleEntity;
import com.dratalio.talos.entity.QuestionEntity;
import com.dratalio.talos.entity.ScoreMultiEntity;
import com.dratalio.talos.entity.ScoreParameterEntity;
import com.dratalio.talos.mvp.presenter.ScorePresenter;
import com.dratalio.talos.score.dialog.MarkingScores;
import com.dratalio.talos.ui.adapter.ImagePagerAdapter;
import com.dratalio.talos.ui.adapter.ScorePagerAdapter;
import com.dratalio.talos.widget.IndicatorView;
import com.alnevel.library.bridge.core.base.IPresenter;
import com.alnevel.library.bridge.view.HtmlUtils;
import com.alnevel.library.bridge.view.Location;
import com.alnevel.library.bridge.view.LocationHolder;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.bridge.view.VisibilityUtils;
import com.alnevel.library.net.entity.marking.FileEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicsEntity;
import com.alnevel.library.widget.custom.CustomPopupWindow;
import com.alnevel.library.widget.custom.CustomWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 评卷界面
 */
public class ScoreActivity extends ScoreItemDelegate implements DrawerLayout.DrawerListener {
    /**
     * 弹框
     */
    private CustomPopupWindow popupWindow;
    /**
     * 弹框上的答案区
     */
    private CustomWebView answerWebView;
    /**
     * 弹框位置
     */
    private int[] location = new int[2];
    /**
     * Format string with one placeholder, filled with a topic's number text in bindTopicItem; the
     * binding class injects it at bind time.
     */
    @BindString(R.string.grade_score_title)
    String mGradeScoreTitle;
    @BindString(R.string.score_header_read_average_score_txt)
    String mGradeAverageScore;
    @BindString(R.string.score_header_read_scoring_rate_text)
    String mGradeScoringRate;
    @BindString(R.string.score_header_read_total_time_text)
    String mGradeTotalTime;
    @BindString(R.string.score_header_read_average_time_text)
    String mGradeAverageTime;
    /**
     * Packs the parameters under the "GRADE_SCORE_ENTITY" key, which the reading side must match
     * exactly, and launches through ToastUtil's startActivity without a caller context.
     */
    public static void start(ScoreParameterEntity param) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("GRADE_SCORE_ENTITY", param);
        ToastUtil.startActivity(ScoreActivity.class, bundle);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every later step in this method reads the landscape flag set here.
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        setLandscape(landscape);
        refreshViews(2);
        dragView.updateDragLimit();
        // The drawer menu is rebuilt because getScoreDrawerMenu takes isLandscape as an input, so
        // its entries can differ between orientations.
        updateDrawerMenu(getCurrentTaskType());            //更新菜单
        refreshKeyboard();          //更新键盘
        if (landscape) {
            ToastUtil.applyLandscapeStyle(this);
        } else {
            ToastUtil.applyPortraitStyle(this);
        }
    }
    @Override
    protected IPresenter createPresenter() {
        // The presenter comes only from createScorePresenter, which returns null here, so the
        // activity has a presenter only when a subclass overrides that hook.
        return createScorePresenter();
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Registered so that onDrawerClosed can push a pending score-status refresh to the fill
        // fragment.
        drawer.addDrawerListener(this);
        // the header's topic progress opens the topic's marking statistics
        scoreHeader.findViewById(R.id.score_header_progress_layout).setOnClickListener(v -> openMarkingInfo());
        // Paired with clearLocation in onDestroy; setKeyboardSource later enables the holder and
        // feeds it new locations.
        LocationHolder.INSTANCE.initLocation();
        updateDrawerMenu(getCurrentTaskType());
        // On the first turn the pager is still at item 0, so it jumps to the middle index and the
        // update flag has no effect.
        turnPage(false);
        // Whether the previous/next buttons show depends on the answer fragment's zoom state, read
        // through hasLandKeyboard.
        updateImageButtons(hasLandKeyboard());
        setContentReady(true);
    }
    /**
     * 创建评卷方式
     */
    @Override
    protected ScoreActionRouter createActionRouter() {
        // When there is no score logic, a fresh ScorePagerAdapter is installed first, and the
        // router is then built around whatever getScoreLogic returns after that.
        if (ToastUtil.isEmpty(getScoreLogic())) {
            setPagerAdapter(new ScorePagerAdapter(getPageManager()));
        }
        return new ScoreActionRouter(this, getScoreLogic());
    }
    public void reloadTopic(boolean update) {
        updateLandKeyboardWidth(4);
        prepareReload();
        // In landscape the reset waits 300 ms after prepareReload. In portrait it is still posted,
        // so it runs after the current message rather than inline.
        viewPager.postDelayed(() -> resetPage(update), isLandscape() ? 300 : 0);
    }
    /**
     * 重置
     */
    private void resetPage(boolean update) {
        refreshViews(1);
        turnPage(update);
    }
    /**
     * 设置侧边菜单
     */
    public void updateDrawerMenu(int currentTaskType) {
        // The list is cleared before adding, so entries from the previous mode or orientation do
        // not pile up.
        drawerAdapter.clear();
        drawerAdapter.addAll(ScoreMultiEntity.getScoreDrawerMenu(currentTaskType, isReviewMode(), isCheckMode(), isLandscape(), isAdvancedMode()));
    }
    /**
     * 翻页
     */
    public void turnPage(boolean update) {
        int currentTaskType = getCurrentTaskType();
        // Lets the score logic prepare before the page changes; this step is skipped while no
        // logic exists.
        if (ToastUtil.isNotEmpty(getScoreLogic())) {
            getScoreLogic().prepareTurn();
        }
        // The menu is shown only in check or review mode and hidden in every other mode.
        if (isCheckMode() || isReviewMode()) {
            setMenuVisible(true);
        } else {
            setMenuVisible(false);
        }
        int currentItem = viewPager.getCurrentItem();
        // Item 0 means the pager has not been positioned yet, so it jumps to Integer.MAX_VALUE /
        // 2, which is 1073741823. From there update moves to 1073741824 and otherwise to
        // 1073741822, which leaves room in both directions.
        if (currentItem == 0) {
            currentItem = Integer.MAX_VALUE / 2;
        } else {
            //若更新,页数加一,否则减一
            currentItem = update ? currentItem + 1 : currentItem - 1;
        }
        viewPager.setCurrentItem(currentItem, true);
        if (canShowGuide(currentTaskType)) {
            showGuide(currentTaskType);
        }
    }
    /**
     * 打开评分面板
     */
    public void openScoreKeyboard() {
        Bundle bundle = new Bundle();
        // The topic key travels under "KeyboardKey"; request code 223 is matched in
        // onActivityResult, which rebuilds the keyboard when this screen returns OK.
        bundle.putString("KeyboardKey", getTopicKey());
        ToastUtil.startActivityForResult(this, ScoreKeyboardActivity.class, 223, bundle);
    }
    /**
     * 打开批阅信息
     */
    public void openMarkingInfo() {
        MarkingInfoActivity.start(getExamId(), getTopicId(), getSubjectId(), getTaskId());
    }
    /**
     * 查看答案
     */
    public void onScoreHeaderAnswer(View v) {
        // The screen position is captured so the answer popup opens at the clicked view's top edge
        // (location[1]), starting from x = 0.
        v.getLocationOnScreen(location);
        dismissPopup();
        // dismissPopup has just set the field to null, so this branch always runs and a fresh
        // answer popup is built; a popup of another type is never reused.
        if (popupWindow == null) {
            popupWindow = new CustomPopupWindow.Builder(this)
                    .setContentView(R.layout.grade_popup_top_answer)        //设置布局
                    .setOutsideTouchable(false)                             //外部不可触摸
                    .setBackground(ToastUtil.getDrawable(R.color.transparent50_blank))             //背景
                    .setOnChildViewListener((popupView, resId) -> initAnswerPopup(popupView, resId)) //设置控件
                    .setAnimationStyle(R.style.ToTopAnim)           //设置动画
                    .build();
        }
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, location[1]);
        }
    }
    /**
     * 参考答案popup
     */
    private void initAnswerPopup(View view, int resId) {
        // The web view is kept in a field so that onDestroy can release it.
        answerWebView = view.findViewById(R.id.grade_look_answer);
        //查看   完成
        view.findViewById(R.id.grade_look_view).setOnClickListener(v -> onLookViewClick(v));
        view.findViewById(R.id.grade_look_finish).setOnClickListener(v -> onLookFinishClick(v));
        //设置答案
        answerWebView.loadData(HtmlUtils.buildHtml(this, getAnswerContent(), "answer.html"), "text/html", "utf-8");
    }
    /**
     * 查看
     */
    private void onLookViewClick(View v) {
        dismissPopup();
        TopicDetailActivity.start(this, getTopicId());
    }
    /**
     * 完成
     */
    private void onLookFinishClick(View v) {
        dismissPopup();
    }
    /**
     * 原始卷
     */
    public void onScoreHeaderOriginalVolume(View v) {
        dismissPopup();
        showOriginalVolume(v, null);
    }
    /**
     * 原始卷的图片
     */
    public void showOriginalVolume(View v, List<FileEntity> originals) {
        v.getLocationOnScreen(location);
        dismissPopup();
        // The popup is always built anew after dismissPopup, so the originals captured by the
        // lambda are the ones from this call.
        if (popupWindow == null) {
            popupWindow = new CustomPopupWindow.Builder(this)
                    .setContentView(R.layout.grade_popup_top_original_volume)
                    .setOutsideTouchable(false)
                    .setOnChildViewListener((popupView, resId) -> loadOriginalPages(originals, popupView, resId))
                    .setBackground(ToastUtil.getDrawable(R.color.transparent50_blank))
                    .setAnimationStyle(R.style.ToTopAnim)
                    .build();
        }
        // Unlike the answer popup, this one is placed at the top-left corner (0, 0) rather than at
        // the clicked view.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        }
    }
    /**
     * 若已请示过,直接设置,否则重新请示
     *
     * @param originals 原始卷
     * @param popupView view
     * @param resId     id
     */
    private void loadOriginalPages(List originals, View popupView, int resId) {
        // An empty list means the papers must be fetched. Fetching needs score logic, a current
        // fragment and score state, and it quietly does nothing if any of these is missing.
        if (ToastUtil.isEmpty(originals)) {
            if (ToastUtil.isEmpty(getScoreLogic()) || ToastUtil.isEmpty(getScoreLogic().getCurrentFragment()) || ToastUtil.isEmpty(getScoreState())) {
                return;
            }
            // The fragment loads the papers by exam, subject and paper id and hands them, with the
            // same popup view, to onOriginalPagesLoaded through the callback.
            getScoreLogic().getCurrentFragment().loadOriginalPapers(getExamId(), getSubjectId(), getPaperId(), papers -> onOriginalPagesLoaded(popupView, papers));
        } else {
            bindOriginalPages(popupView, originals);
        }
    }
    /**
     * 加载原始卷成功
     *
     * @param popupView view
     * @param originals 原始卷
     */
    private void onOriginalPagesLoaded(View popupView, List originals) {
        // The result is cached in the score state before the empty check, so an empty answer is
        // stored too, and the user gets a toast instead of an empty pager.
        getScoreState().setOriginalPaperList(originals);
        if (ToastUtil.isEmpty(originals)) {
            ToastUtil.show(R.string.score_empty_original_page);
            return;
        }
        bindOriginalPages(popupView, originals);
    }
    /**
     * 绑定原始卷数据
     *
     * @param popupView view
     * @param originals 原始卷
     */
    private void bindOriginalPages(View popupView, List<FileEntity> originals) {
        // Indicator and pager stay in step. With 3 pages the indicator gets 3 marks and starts at
        // 0, and swiping to page 2 moves it to index 2 through the listener below.
        IndicatorView indicatorView = popupView.findViewById(R.id.indicator_view);
        indicatorView.setIndicatorCount(originals.size());
        indicatorView.setCurrentIndicatorIndex(0);
        ViewPager viewPager = popupView.findViewById(R.id.view_pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(originals);
        // The offscreen limit equals the page count, so ViewPager keeps every created page instead
        // of destroying the ones off screen.
        viewPager.setOffscreenPageLimit(adapter.getCount()); //页数
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.setCurrentIndicatorIndex(position);
            }
        });
    }
    /**
     * 打开批阅记录
     */
    public void openMarkingRecord() {
        MarkingRecordActivity.start(this, new BundleEntity(getSubjectId(), getExamId(), getTaskId(), getTopicList(), new ArrayList<>()));
    }
    /**
     * 选择题目
     */
    public void onScoreToolbarSelectTopic(View v) {
        dismissPopup();
        v.getLocationOnScreen(location);
        // This popup is also built anew after dismissPopup. It is 400 wide and sets no background
        // or animation, unlike the other two.
        if (popupWindow == null) {
            popupWindow = new CustomPopupWindow.Builder(this)
                    .setSize(400, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setContentView(R.layout.grade_popup_top_select_topic)
                    .setOnChildViewListener((popupView, resId) -> initTopicPopup(popupView, resId))
                    .build();
        }
        if (!popupWindow.isShowing()) {
            // The x offset centres the 400-wide popup under the view: for a view measured 100 wide
            // it is -(400 - 100) / 2 = -150. A view wider than 400 gives a positive shift.
            popupWindow.showAsDropDown(v, -(400 - v.getMeasuredWidth()) / 2, 0);
        }
    }
    /**
     * 改变大题
     */
    private void initTopicPopup(View popupView, int resId) {
        // The list shows every topic from getTopicList, and a tap on a row goes to
        // onTopicSelected.
        RecyclerView recyclerView = popupView.findViewById(R.id.popup_recyclerView);
        //固定大小
        recyclerView.setHasFixedSize(true);
        //分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        //线性布局
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //Adapter
        recyclerView.setAdapter(new RecyclerAdapter<MarkingTopicsEntity>()
                .bindRecyclerView(recyclerView)
                .setItems(getTopicList())
                .setItemLayoutId(R.layout.item_popup_marking_record)
                .setOnBindListener((holder, position, marking) -> bindTopicItem(holder, position, marking))
                .setOnItemClickListener((view, position, marking) -> onTopicSelected(view, position, marking)));
    }
    /**
     * 绑定数据
     *
     * @param holder   adapterHelper
     * @param position 位置
     * @param marking  数据
     */
    private void bindTopicItem(RecyclerViewHolder holder, int position, MarkingTopicsEntity marking) {
        // Each row shows the title format filled with that topic's number text.
        holder.setText(R.id.item_tv_content, String.format(mGradeScoreTitle, marking.getTopicNoText()));
    }
    /**
     * 选择大题
     *
     * @param view     view
     * @param position 位置
     */
    private void onTopicSelected(View view, int position, MarkingTopicsEntity marking) {
        dismissPopup();
        // Without launch parameters there is nothing to switch, so the tap only closes the popup.
        if (ToastUtil.isEmpty(getParameterEntity())) {
            return;
        }
        // Picking the topic already shown changes nothing; the match is by topic number text.
        if (TextUtils.equals(marking.getTopicNoText(), getCurrentTopicNo())) {
            return;
        }
        // When score state exists, the new topic goes there and its task turn is cleared. Before
        // that state exists, the choice is written into the launch parameters instead.
        if (ToastUtil.isNotEmpty(getScoreState())) {
            getScoreState().setCurrentTopicEntity(marking).setCurrentTaskTurnEntity(null);
        } else {
            getParameterEntity().setTopicsEntity(marking);
        }
        // In landscape, when an answer fragment exists, the scoreboard is set up again before the
        // reload.
        if (isLandscape() && ToastUtil.isNotEmpty(getScoreLogic()) && ToastUtil.isNotEmpty(getScoreLogic().getAnswerFragment())) {
            getScoreLogic().getAnswerFragment().setupScoreboard(1);
        }
        reloadTopic(true);
    }
    public void updateHeader() {
        // Without header data the header keeps the progress it already shows.
        if (ToastUtil.isEmpty(getHeaderData())) {
            return;
        }
        scoreHeader.setProgress(getHeaderData());
    }
    /**
     * 刷新键盘
     */
    public void refreshKeyboard() {
        String highQuestionKey = getQuestionKey();
        // Without a question key no keyboard is built, and the current one stays as it is.
        if (TextUtils.isEmpty(highQuestionKey)) {
            return;
        }
        //竖屏时为竖屏键盘
        if (!isLandscape()) {
            // Both keyboards get the same inputs, but the landscape one takes them in a different
            // argument order.
            scorePortKeyboard.initKeyboard(getCurrentTaskType(), highQuestionKey, isReviewMode(), isCheckMode(), getKeyboardConfig(), hasSmallQuestions());
        } else {
            scoreLandKeyboard.initLandKeyboard(getCurrentTaskType(), hasSmallQuestions(), getKeyboardConfig(), highQuestionKey, isReviewMode(), isCheckMode());
        }
    }
    /**
     * 更新上下题按钮
     */
    @Override
    public void updateImageButtons(boolean visible) {
        // Outside marking mode both buttons are hidden whenever visible is false; in marking mode
        // visible is ignored.
        if (!isMarkingMode() && !visible) {
            VisibilityUtils.hide(nextImage, prevImage);
            return;
        }
        // Objective topics hide both buttons unless the task type is 5. Otherwise next always
        // shows, and previous shows too unless the topic is a single group (passing null leaves it
        // out).
        if (isObjectiveTopic() && getCurrentTaskType() != 5) {
            VisibilityUtils.hide(nextImage, prevImage);
        } else {
            //若是单题组 则只有下一题
            VisibilityUtils.show(nextImage, isSingleGroup() ? null : prevImage);
        }
    }
    @OnClick({R.id.score_continue_marking, R.id.score_previous_page,
            R.id.score_next_page})
    public void onClickView(View v) {
        // Without score logic none of the three buttons does anything.
        if (ToastUtil.isEmpty(getScoreLogic())) {
            return;
        }
        switch (v.getId()) {
            case R.id.score_continue_marking:
                // 继续批阅
                if (ToastUtil.isEmpty(getScoreLogic().getCurrentFragment())) {
                    return;
                }
                // Continue marking submits the current fragment's topic; the page buttons move
                // pages for the current task type.
                getScoreLogic().getCurrentFragment().submitTopic();
                break;
            case R.id.score_previous_page: // 上一张
                getScoreLogic().previousPage(getCurrentTaskType());
                break;
            case R.id.score_next_page:    // 下一张
                getScoreLogic().nextPage(getCurrentTaskType());
                break;
            default:
                break;
        }
    }
    /**
     * 上一题
     */
    @Override
    public void onPreviousQuestion() {
        // The keyboard callbacks here and below forward to the score logic and are ignored until
        // it exists.
        if (ToastUtil.isEmpty(getScoreLogic())) {
            return;
        }
        getScoreLogic().previousQuestion();
    }
    /**
     * 下一题
     */
    @Override
    public void onNextQuestion() {
        if (ToastUtil.isEmpty(getScoreLogic())) {
            return;
        }
        getScoreLogic().nextQuestion();
    }
    /**
     * 提交
     */
    @Override
    public void onSubmitScore() {
        if (ToastUtil.isEmpty(getScoreLogic())) {
            return;
        }
        getScoreLogic().applyAnswers();
    }
    /**
     * 侧边菜单点击,批阅记录单独处理
     */
    @Override
    public void onMenuItemClick(View v, int position, ScoreMultiEntity menu) {
        // Entries 12 and 13 are matched on the menu entity's own position and handled before the
        // score-logic check, so they work even without logic. Every other tap passes the adapter
        // position to selectMenu.
        if (menu.getPosition() == 12) {
            openMarkingRecord();
            return;
        }
        // Menu position 13 opens the keyboard settings of the topic.
        if (menu.getPosition() == 13) {
            openScoreKeyboard();
            return;
        }
        if (ToastUtil.isEmpty(getScoreLogic())) {
            return;
        }
        getScoreLogic().selectMenu(position);
    }
    /**
     * 是否拥有横屏键盘
     */
    @Override
    public boolean hasLandKeyboard() {
        // Reports the answer fragment's zoom state, and false while there is no logic or no
        // fragment.
        if (ToastUtil.isEmpty(getScoreLogic()) || ToastUtil.isEmpty(getScoreLogic().getAnswerFragment())) {
            return false;
        }
        return getScoreLogic().getAnswerFragment().getZoomed();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 223) {
            refreshKeyboard();
            return;
        }
        // Any other OK result is read as a student and topic to jump to; a missing studentId or
        // topicId falls back to the current student or topic.
        Bundle extras = data.getExtras();
        if (ToastUtil.isEmpty(getScoreState()) || ToastUtil.isEmpty(extras)) {
            return;
        }
        setFromRecord(true);
        setStudentId(extras.getString("studentId", getCurrentStudent().getStudentId()));
        // The topic is looked up by id in the topic list and its task turn is cleared, the same as
        // when a topic is picked from the popup.
        getScoreState().setCurrentTopicEntity(MarkingScores.findTopic(
                extras.getString("topicId", getTopicId()), getTopicList()))
                .setCurrentTaskTurnEntity(null);
        // The menu is hidden, the drawer list redrawn and a refresh flagged before reloadTopic
        // advances the pager.
        setMenuVisible(false);
        drawerAdapter.refresh();
        setNeedRefresh(true);
        reloadTopic(true);
    }
    /**
     * 逆初始化控件
     */
    @Override
    protected void onDestroy() {
        // Popup, web view and location holder are torn down before super.onDestroy; clearing the
        // holder pairs with initLocation in initView.
        dismissPopup();
        if (answerWebView != null) {
            answerWebView.release();
        }
        LocationHolder.INSTANCE.clearLocation();
        super.onDestroy();
    }
    /**
     * 关闭弹窗
     */
    public void dismissPopup() {
        // The field is nulled even when nothing is showing, so every opener builds its own popup
        // and the three popups never share an instance.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }
    /**
     * 更新小题号UI
     */
    public void refreshQuestions() {
        // Needs the drag view, score state, score logic and answer fragment; if any of these is
        // missing, nothing changes.
        if (dragView == null || !ToastUtil.isNotEmpty(getScoreState())) {
            return;
        }
        if (ToastUtil.isEmpty(getScoreLogic()) || ToastUtil.isEmpty(getScoreLogic().getAnswerFragment())) {
            return;
        }
        getScoreLogic().getAnswerFragment().showScore("");
        // A topic without small questions clears both the stored and the displayed question lists.
        if (!hasSmallQuestions()) {
            getScoreState().setQuestionEntities(null);
            dragView.setItems(null, false, false);
            return;
        }
        if (ToastUtil.isEmpty(getScoreEntity())) {
            return;
        }
        // Questions are built from the topic's small-question list and stored in the state, then
        // shown expanded.
        List<QuestionEntity> entityList = MarkingScores.buildQuestions
                (getTopicEntity().getSmallQuestionList(), null, false);
        getScoreState().setQuestionEntities(entityList);
        dragView.setItems(entityList, true, true);
    }
    /**
     * 设置题目相关
     */
    public void setDragData(QuestionListener action, List<QuestionEntity> data, boolean expanded) {
        // Missing data or a missing listener still resets the drag view to an empty list with the
        // given expanded flag; the view is made visible only when there is data.
        if (ToastUtil.isEmpty(data) || ToastUtil.isEmpty(action)) {
            dragView.setItems(null, hasSmallQuestions(), expanded);
            return;
        }
        VisibilityUtils.show(dragView);
        dragView.setDragViewAction(action);
        dragView.setItems(data, hasSmallQuestions(), expanded);
    }
    /**
     * 获取当前小题
     */
    public List<QuestionEntity> getCurrentQuestions() {
        // The drag view's list counts as current only while an answer fragment exists; otherwise
        // null is returned.
        if (getScoreLogic() == null) {
            return null;
        }
        if (getScoreLogic().getAnswerFragment() == null) {
            return null;
        }
        return dragView.getData();
    }
    /**
     * 获取小题号
     */
    public List<QuestionEntity> getDragData() {
        // Unlike getCurrentQuestions, this depends only on whether the drag view exists.
        return ToastUtil.isEmpty(dragView) ? null : dragView.getData();
    }
    /**
     * 选择某题
     */
    public void selectQuestion(int selectPosition) {
        // At most one item ends up selected. With 5 items and selectPosition 2, only index 2 is
        // flagged, and an index outside the list clears every flag.
        for (int position = 0; position < dragView.getData().size(); position++) {
            dragView.getData().get(position).setItemSelect(selectPosition == position);
        }
        dragView.scrollToPosition(selectPosition);
    }
    /**
     * 更新横屏键盘宽度
     */
    public void updateLandKeyboardWidth(int which) {
        LogPrinter.print("tag", "onUpdateLandKeyBoardWitch");
        ViewGroup.LayoutParams params = scoreLandKeyboard.getLayoutParams();
        // The width is 0 in portrait, and in landscape for objective topics outside task type 5.
        // Task type 5 or a non-objective topic gets the 56dp width.
        int width = 0;
        if (!isLandscape()) {
            width = 0;
        } else if (getCurrentTaskType() == 5) {
            width = (int) ToastUtil.getDimension(R.dimen.dp_56);
        } else if (!isObjectiveTopic()) {
            width = (int) ToastUtil.getDimension(R.dimen.dp_56);
        }
        params.width = width;
        scoreLandKeyboard.setLayoutParams(params);
        // The buttons are refreshed because their visibility depends on the zoom state read
        // through hasLandKeyboard.
        updateImageButtons(hasLandKeyboard());
    }
    /**
     * 快捷键回调地址
     *
     * @param location 位置
     */
    public void setKeyboardSource(Location location) {
        // The holder is enabled before the new location is stored.
        LocationHolder.INSTANCE.setEnabled(true);
        LocationHolder.INSTANCE.updateLocation(location);
    }
    @Override
    public void onDrawerClosed(View view) {
        // Only a pending refresh for task type 5 reaches the fill fragment, and only when both
        // logic and fragment exist.
        if (isPendingRefresh() && getCurrentTaskType() == 5) {
            if (ToastUtil.isEmpty(getScoreLogic()) || ToastUtil.isEmpty(getScoreLogic().getFillFragment())) {
                return;
            }
            getScoreLogic().getFillFragment().updateScoreStatus();
        }
    }
    /**
     * The remaining listener callbacks do nothing here.
     */
    @Override
    public void onDrawerStateChanged(int newState) {
    }
    @Override
    public void onDrawerSlide(View view, float slideOffset) {
    }
    @Override
    public void onMenuVisibilityChanged(boolean visible) {
    }
    @Override
    public void onDrawerOpened(View view) {
    }
    /**
     * 子类可重写以提供评分 Presenter,默认返回{@code null}
     */
    protected ScorePresenter createScorePresenter() {
        return null;
    }
}
