/*
 * Base fragment for the scoring screen: it hosts a paging view whose adapter comes from
 * subclasses, reads the problem and arbitration flags from its arguments, and drives
 * ScorePresenterImpl to load, page through and submit marking tasks. Most state lives in the host
 * ScoreActivity, which onAttach captures and every method reads through getScoreActivity: the
 * deal, rejected, batch and marking modes, the current ScoreZipEntity, and the topic and task-turn
 * lists. Requests go out through loadTask, whose integer mode picks the presenter call. Results
 * come back through the ScoreView callbacks, which store the returned ScoreZipEntity on the
 * activity and then scroll the pager by one page, reload the topic or open a dialog.
 */
package com.dratalio.talos.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dratalio.talos.R;
import com.dratalio.talos.keyboard.host.ScoreHeadPaperListener;
import com.dratalio.talos.keyboard.host.ScoreTopicListener;
import com.dratalio.talos.c.listener.ScorePageChangeListener;
import com.dratalio.talos.entity.ScoreParameterEntity;
import com.dratalio.talos.entity.ScoreZipEntity;
import com.dratalio.talos.factory.ScoreHelper;
import com.dratalio.talos.mvp.presenter.impl.ScorePresenterImpl;
import com.dratalio.talos.mvp.view.ScoreView;
import com.dratalio.talos.ui.activity.ScoreActivity;
import com.dratalio.talos.score.dialog.MarkingScores;
import com.dratalio.talos.score.dialog.ScoreDialogs;
import com.alnevel.library.bridge.core.BaseFragment;
import com.alnevel.library.bridge.core.base.IPresenter;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.net.body.marking.MarkingSubmitBody;
import com.alnevel.library.net.body.marking.MarkingTaskTurnBody;
import com.alnevel.library.net.entity.marking.MarkingTaskTurnEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicProgressEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicsEntity;
import com.alnevel.library.widget.custom.CustomViewPager;

import java.util.List;

/**
 * The fragment is at once the pager's page-change listener, the topic listener and the presenter's
 * view, so page moves and request results both land in this class.
 */
public abstract class BaseScoreFragment extends BaseFragment implements ScorePageChangeListener, ScoreTopicListener, ScoreView
{
    @BindView(R.id.score_child_viewpager)
    CustomViewPager viewPager;

    public abstract PagerAdapter createPagerAdapter();

    /**
     * Called after each score result stored by showScoreZip and on every page selection;
     * subclasses react to the page now shown.
     */
    public abstract void onPageLoaded();

    private ScoreActivity activity;
    /**
     * Starts true. The first showScoreZip while it is set recenters the pager and then clears it,
     * and while it is false showEmptyState switches the activity to deal mode. Its value is also
     * passed to the student-list and turn-list loads.
     */
    private boolean autoNext = true;
    /**
     * 题目模式
     */
    private boolean problemMode;
    /**
     * 仲裁模式
     */
    private boolean arbitrationMode;
    /**
     * 该标志用来保证自动载入流程仅被执行一次
     */
    private boolean autoLoaded = false;

    /**
     * Written by showErrorMessage and read by setTopics to choose which topic to select; null
     * until showErrorMessage runs.
     */
    private String topicId;

    @Override
    protected IPresenter initPresenter()
    {
        return createPresenter();
    }

    protected ScorePresenterImpl createPresenter()
    {
        // Every presenter call below casts presenter to ScorePresenterImpl, so the presenter built
        // here is the one those casts rely on.
        return new ScorePresenterImpl(this);
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The cast makes ScoreActivity the required host; attaching to any other context throws
        // ClassCastException. The reference is kept for all later calls.
        activity = (ScoreActivity) context;
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A missing parcelable falls back to a default entity, so the mode flags below are read
        // from that entity rather than failing.
        ScoreParameterEntity collection = arguments.getParcelable("GRADE_SCORE_ENTITY");
        if (ToastUtil.isNull(collection)) {
            collection = ScoreParameterEntity.newInstance();
        }
        problemMode = collection.isProblem();
        arbitrationMode = collection.isArbitration();
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(createPagerAdapter());
        // Before the first layout the pager can start at the middle item; jumping there later from
        // item 0 would lay the pages out a billion widths away.
        viewPager.setCurrentItem(Integer.MAX_VALUE / 2);
        // loadData must run after the two flags are read, because it picks the load mode from
        // them.
        loadData();
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
    }

    @Override
    protected void loadData()
    {
        // Arbitration wins over problem mode when both flags are set; otherwise the activity's
        // deal mode chooses 1 or 0. Example: neither flag set and deal mode on gives loadTask(1).
        if (arbitrationMode)
        {
            loadTask(2);
        }
        else if (problemMode)
        {
            loadTask(3);
        }
        else
        {
            if (ToastUtil.isNotNull(getScoreActivity()) && getScoreActivity().isDealMode())
            {
                loadTask(1);
            }
            else
            {
                loadTask(0);
            }
        }
    }

    public void submitTopic()
    {
        if (getScoreActivity() != null)
        {
            // Deal mode is turned on and the activity's pager adapter rebuilds its pages before
            // the unscored-page load (mode 4) starts.
            getScoreActivity().setDealMode(true);
            getScoreActivity().getPagerAdapter().notifyDataSetChanged();
        }
        loadTask(4);
    }

    public void loadCurrentTask()
    {
        // Same choice as the last branch of loadData, but it ignores the arbitration and problem
        // flags.
        loadTask(ToastUtil.isNotNull(getScoreActivity()) && getScoreActivity().isDealMode() ? 1 : 0);
    }

    public void loadRejectedTask()
    {
        // Mode 12 is used only while the activity is rejected; otherwise this is a plain mode 0
        // load.
        loadTask(ToastUtil.isNotNull(getScoreActivity()) && getScoreActivity().isRejected() ? 12 : 0);
    }

    @Override
    public void showEmptyState()
    {
        if (ToastUtil.isNotNull(getScoreActivity()) && !isAutoNext())
        {
            getScoreActivity().setDealMode(true);
        }
    }

    @Override
    public void dismissLoading()
    {
        if (ToastUtil.isNotNull(getScoreActivity()))
        {
            // A failed deal-mode load leaves deal mode off.
            getScoreActivity().setDealMode(false);
        }
    }

    @Override
    public void showNextPage()
    {
        // Shows the empty-list toast, leaves deal mode and rebuilds the activity's pages.
        ToastUtil.showToast(R.string.grade_score_un_empty);
        if (ToastUtil.isNotNull(getScoreActivity()))
        {
            getScoreActivity().setDealMode(false);
            getScoreActivity().getPagerAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void showPrevPage()
    {
        ToastUtil.showToast(R.string.grade_score_rejected_empty);
        if (ToastUtil.isNotNull(getScoreActivity()))
        {
            // Clears the activity's rejected state after its toast, then rebuilds the pages.
            getScoreActivity().setRejected(false);
            getScoreActivity().getPagerAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Maps a numeric mode onto one presenter request. Modes 0 to 3 and 12 reload the student task
     * list, and mode 4 loads the unscored page. Modes 6, 8 and 9 request a turn list from the last
     * task turn with a trailing flag of 1. Modes 5, 7 and 10 request one from the first turn with
     * flag 0, and they are skipped in deal mode. Any other mode does nothing, and nothing is sent
     * when no activity is attached.
     */
    public void loadTask(int mode)
    {
        if (ToastUtil.isNull(getScoreActivity()))
        {
            return;
        }
        // Load-finished is cleared before any request is made.
        getScoreActivity().setLoadFinished(false);
        int markingMode = getScoreActivity().getMarkingMode();
        // The activity's marking status is sent only in marking mode 5; any other marking mode
        // sends 1. Example: marking mode 5 with status 3 sends 3, and marking mode 2 sends 1.
        int status = markingMode == 5 ? getScoreActivity().getMarkingStatus() : 1;
        boolean rejected = getScoreActivity().isRejected();

        switch (mode)
        {
            case 0:
            case 1:
            case 2:
            case 3:
            case 12:
                // The deal flag is 1 for mode 1 or when the activity is already in deal mode. The
                // rejected flag is 1 for mode 12 or when the activity is rejected. Example: mode 0
                // with deal mode off and rejected on calls loadScoreData(activity, 0, 1, status,
                // 0).
                loadScoreData(getScoreActivity(), mode == 1 ? 1 : getScoreActivity().isDealMode() ? 1 : 0,
                        mode == 12 || getScoreActivity().isRejected() ? 1 : 0,
                        status, mode);
                break;

            case 4:
            case 6:
            case 8:
            case 9:
                // These modes work from the cached ScoreZipEntity, so they stop if none has been
                // loaded yet.
                if (ToastUtil.isNull(getScoreActivity().getScoreZipEntity()))
                {
                    return;
                }
                if (mode == 4)
                {
                    ((ScorePresenterImpl) presenter).loadUnscoredPage(getScoreActivity(), getScoreActivity().getScoreZipEntity(),
                            rejected ? 1 : 0, status, mode);
                }
                else
                {
                    List<MarkingTaskTurnEntity> taskTurnEntities = getScoreActivity().getTaskTurnEntities();
                    MarkingTaskTurnEntity turnEntity;
                    // With an empty task-turn list the activity's current turn is used; otherwise
                    // the last entry is taken. The chosen turn is also stored on the zip entity
                    // before the request.
                    if (ToastUtil.isEmpty(taskTurnEntities))
                    {
                        turnEntity = getScoreActivity().getCurrentTaskTurnEntity();
                    }
                    else
                    {
                        turnEntity = taskTurnEntities.get(taskTurnEntities.size() - 1);
                    }
                    getScoreActivity().getScoreZipEntity().setCurrentTaskTurnEntity(turnEntity);
                    MarkingTaskTurnBody body = new MarkingTaskTurnBody(turnEntity.getBatchNo(),
                            rejected ? 1 : 0,
                            getScoreActivity().getExamId(),
                            status,
                            turnEntity.getStudentId(),
                            turnEntity.getSubjectId(),
                            getScoreActivity().getCurrentTopicId(),
                            1);
                    ((ScorePresenterImpl) presenter).loadTurnStudentList(body, getScoreActivity().getScoreZipEntity(), mode, autoNext, 0);
                }
                break;

            case 5:
            case 7:
            case 10:
                // Besides needing a cached zip entity, these modes send nothing while deal mode is
                // on.
                if (ToastUtil.isNull(getScoreActivity().getScoreZipEntity()) || getScoreActivity().isDealMode())
                {
                    return;
                }
                List<MarkingTaskTurnEntity> taskTurnEntities = getScoreActivity().getTaskTurnEntities();
                MarkingTaskTurnEntity turnEntity;
                if (ToastUtil.isEmpty(taskTurnEntities))
                {
                    turnEntity = getScoreActivity().getCurrentTaskTurnEntity();
                }
                else
                {
                    // Unlike modes 6, 8 and 9, these take the first task turn and end the body
                    // with 0 instead of 1.
                    turnEntity = taskTurnEntities.get(0);
                }
                getScoreActivity().getScoreZipEntity().setCurrentTaskTurnEntity(turnEntity);
                MarkingTaskTurnBody body = new MarkingTaskTurnBody(turnEntity.getBatchNo(),
                        rejected ? 1 : 0,
                        getScoreActivity().getExamId(),
                        status,
                        turnEntity.getStudentId(),
                        turnEntity.getSubjectId(),
                        getScoreActivity().getCurrentTopicId(),
                        0);
                ((ScorePresenterImpl) presenter).loadTurnStudentList(body, getScoreActivity().getScoreZipEntity(), mode, autoNext, 0);
                break;

            default:
                break;
        }
    }

    /**
     * Requests the student task list for the activity's exam, subject, current topic and current
     * task turn. The batch number is sent only in batch mode; otherwise an empty string goes in
     * its place.
     */
    public void loadScoreData(ScoreActivity activity, int dealMode, int dealFlag, int status, int mode)
    {
        ((ScorePresenterImpl) presenter).loadStudentTaskList(activity.getExamId(),
                activity.getCurrentTopicEntity(),
                activity.getSubjectId(),
                activity.getCurrentTaskTurnEntity(),
                activity.isBatchMode() ? activity.getBatchNo() : "",
                dealMode, dealFlag, mode, status, autoNext, 0);
    }

    public void submitMarking(MarkingSubmitBody body, String markingId, int topicFlag, int status, int requestCode)
    {
        if (ToastUtil.isNull(getScoreActivity()) || ToastUtil.isNull(getScoreActivity().getScoreZipEntity()))
        {
            return;
        }
        // When the zip entity holds no task turns, the marking is not submitted; navigateScore
        // moves forward with topicJump true instead.
        if (ToastUtil.isEmpty(getScoreActivity().getScoreZipEntity().getTaskTurnEntities()))
        {
            navigateScore(getScoreActivity().getScoreZipEntity(), true);
            return;
        }
        ((ScorePresenterImpl) presenter).submitMarking(body, markingId, topicFlag, status, getScoreActivity().isKeyboardMode(), getScoreActivity().getMarkingMode(), requestCode);
    }


    public void loadOriginalPapers(String body, int flag, String activityTag, ScoreHeadPaperListener listener)
    {
        // An empty activity tag shows a toast and sends no request.
        if (TextUtils.isEmpty(activityTag))
        {
            ToastUtil.show("数据为空");
            return;
        }
        ((ScorePresenterImpl) presenter).loadOriginalPaper(body, flag, activityTag, listener);
    }

    @Override
    public void showTopicProgressDetail(MarkingTopicProgressEntity entity, int jumpTopicCode, String jumpMarkingId, int topicFlag)
    {
        if (ToastUtil.isNull(getScoreActivity()) || ToastUtil.isNull(getScoreActivity().getScoreZipEntity()) || ToastUtil.isNull(entity))
        {
            return;
        }
        // Only the progress entity is kept, and it is stored on the current zip entity.
        getScoreActivity().getScoreZipEntity().setTopicProgressEntity(entity);
    }

    @Override
    public void showScoreZip(ScoreZipEntity data, int dataSource)
    {
        if (ToastUtil.isNotNull(getScoreActivity()))
        {
            getScoreActivity().setScoreZipEntity(data);
            // The new zip entity is stored on the activity, and the activity's cache key and data
            // are then saved through ScoreHelper.
            ScoreHelper.saveScore(getScoreActivity().getCacheKey(), getScoreActivity().getCacheData());

            if (isAutoNext())
            {
                // Only a result that arrives while autoNext is set recenters the pager. Clearing
                // the flag keeps later results in place until autoNext is set again.
                viewPager.setCurrentItem(Integer.MAX_VALUE / 2);
                setAutoNext(false);
            }

            // An empty task-turn list opens the submit prompt, whose buttons later move forward or
            // back by topic.
            if (ToastUtil.isEmpty(data.getTaskTurnEntities()))
            {
                promptSubmit();
            }

            onPageLoaded();

            if (!autoLoaded)
            {
                // On the first result, unless the fragment is in arbitration or problem mode or
                // the activity is in review mode, deal mode is switched on and the activity steps
                // back with onPreviousQuestion. autoLoaded is set only inside this branch, so in
                // those excluded modes it stays false.
                if (!isArbitration() && !isProblemMode() && !getScoreActivity().isReviewMode())
                {
                    getScoreActivity().setDealMode(true);
                    getScoreActivity().onPreviousQuestion();
                    autoLoaded = true;
                }
            }
        }
    }

    @Override
    public void showScoreZipWithFlag(ScoreZipEntity entity, int dataSource, boolean nextTopic)
    {
        if (ToastUtil.isNotNull(getScoreActivity()))
        {
            if (ToastUtil.isEmpty(entity.getTaskTurnEntities()))
            {
                promptSubmit();
            }
            // The page state is 2 when moving to the next topic and 3 otherwise. The activity's
            // current topic is copied onto the entity before that entity replaces the stored one.
            entity.setScorePageState(nextTopic ? 2 : 3)
                    .setCurrentTopicEntity(getScoreActivity().getCurrentTopicEntity());
            getScoreActivity().setScoreZipEntity(entity);
            // The marking timer is reset to 0 for the newly loaded topic.
            getScoreActivity().setMarkingTime(0L);
            ToastUtil.showToast(nextTopic ? R.string.grade_next_score_success : R.string.grade_prev_score_success);
            getScoreActivity().reloadTopic(nextTopic);
        }
    }

    @Override
    public void updateScoreZip(ScoreZipEntity entity, int dataSource, boolean nextTopic)
    {
        if (ToastUtil.isNotNull(getScoreActivity()))
        {
            getScoreActivity().setMarkingTime(0L);

            /* 没有试卷列表时按题号前后切换 */
            if (ToastUtil.isEmpty(entity.getTaskTurnEntities()))
            {
                List<MarkingTopicsEntity> topicEntities = getScoreActivity().getTopicEntities();
                int currentIndex = getCurrentTopicIndex();
                // MarkingScores derives the page state from the current topic index, and going
                // forward also from the last index. Only the states 0 to 3 are acted on below.
                int pageState = nextTopic ? MarkingScores.statusCodeOf(currentIndex, topicEntities.size() - 1)
                        : MarkingScores.markingModeOf(currentIndex);
                entity.setScorePageState(pageState);
                // States 2 and 3 move to the neighbouring topic and clear the current task turn.
                // Example: current index 4 moving forward selects topicEntities.get(5), and moving
                // back selects get(3).
                if (pageState == 3 || pageState == 2)
                {
                    entity.setCurrentTaskTurnEntity(null)
                            .setCurrentTopicEntity(topicEntities.get(nextTopic ? currentIndex + 1
                                    : currentIndex - 1));
                    getScoreActivity().setScoreZipEntity(entity);
                    getScoreActivity().reloadTopic(nextTopic);
                }

                // For states 0 and 1, a forward move asks the presenter to check whether the task
                // is completed, and a backward move calls showNoScorePage.
                if (pageState == 1 || pageState == 0)
                {
                    if (nextTopic)
                    {
                        ((ScorePresenterImpl) presenter).checkCompleted(getScoreActivity(), getScoreActivity().getExamId(), getScoreActivity().getSubjectId(), getScoreActivity().isRejected() ? 1 : 0);
                    }
                    else
                    {
                        showNoScorePage();
                    }
                }
                return;
            }

            // With task turns present, the page state is 4 when moving forward and 5 when moving
            // back, and the data source is kept as the net type before the pager moves by one
            // page.
            entity.setScorePageState(nextTopic ? 4 : 5)
                    .setScoreNetType(dataSource);
            getScoreActivity().setScoreZipEntity(entity);
            if (nextTopic)
            {
                scrollToNextPage();
            }
            else
            {
                scrollToPreviousPage();
            }
        }
    }

    @Override
    public void showTopicProgress(MarkingTopicProgressEntity entity)
    {
        if (ToastUtil.isNotNull(getScoreActivity()) && ToastUtil.isNotNull(getScoreActivity().getScoreZipEntity()))
        {
            getScoreActivity().getScoreZipEntity().setTopicProgressEntity(entity);
            // Hides the activity's progress indicator once the progress entity is stored.
            getScoreActivity().setProgressVisible(false);
        }
    }

    public void setTopics(List<MarkingTopicsEntity> entities)
    {
        if (ToastUtil.isNotNull(getScoreActivity()) && ToastUtil.isNotNull(getScoreActivity().getScoreZipEntity()))
        {
            getScoreActivity().setTopicEntities(entities);
            // The topic is chosen by the id stored in showErrorMessage. The current task turn is
            // cleared so that the reload starts from the chosen topic.
            MarkingTopicsEntity selTopics = MarkingScores.findTopic(topicId, entities);
            getScoreActivity().getScoreZipEntity().setCurrentTopicEntity(selTopics).setCurrentTaskTurnEntity(null);
            getScoreActivity().reloadTopic(true);
        }
    }

    public void navigateScore(ScoreZipEntity data, boolean topicJump)
    {
        // The entity's own net type is passed on as the data source.
        updateScoreZip(data, data.getScoreNetType(), topicJump);
    }

    @Override
    public void showErrorMessage(String jumpMarkingId)
    {
        // Nothing is shown here; the id is only kept for the next setTopics call.
        this.topicId = jumpMarkingId;
    }

    public void scrollToPreviousPage()
    {
        // The move is relative to the current item. Example: from Integer.MAX_VALUE / 2 this goes
        // to one less, with a smooth scroll.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
    }

    public void scrollToNextPage()
    {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    public void refreshTask()
    {
        if (ToastUtil.isNotNull(getScoreActivity()))
        {
            getScoreActivity().refreshTask();
        }
    }

    public void refreshTopic()
    {
        if (ToastUtil.isNotNull(getScoreActivity()))
        {
            getScoreActivity().refreshTopic();
        }
    }

    public ScoreActivity getScoreActivity()
    {
        return activity;
    }

    @Override
    public Activity getHostActivity()
    {
        return activity;
    }

    public boolean isProblemMode()
    {
        return problemMode;
    }

    public boolean isBatchMode()
    {
        // Reads the activity field directly, so calling this before onAttach throws
        // NullPointerException.
        return activity.isBatchMode();
    }

    public void setActivityFlag(boolean batchMode)
    {
        // Like isBatchMode, this needs onAttach to have run first.
        activity.setBatchMode(batchMode);
    }

    public void setPagingEnabled(boolean enabled)
    {
        // The flag is inverted because CustomViewPager takes a no-scroll switch.
        viewPager.setNoScroll(!enabled);
    }

    @Override
    public void onPageSelected(int position)
    {
        // Every page selection, from a swipe or from a setCurrentItem call, is passed to the
        // subclass hook.
        onPageLoaded();
    }

    public boolean isAutoNext()
    {
        return autoNext;
    }

    public boolean isArbitration()
    {
        return arbitrationMode;
    }

    public void setAutoNext(boolean autoNext)
    {
        this.autoNext = autoNext;
    }

    public int getCurrentTopicIndex()
    {
        // The index is looked up on every call from the activity's current topic id and topic
        // list; updateScoreZip adds or subtracts 1 from it to pick the neighbouring topic.
        return MarkingScores.indexOfTopic(getScoreActivity().getCurrentTopicId(), getScoreActivity().getTopicEntities());
    }

    @Override
    public void showTopicList(boolean completed, List<MarkingTopicsEntity> entities)
    {
        // The dialogs are shown through runOnUiThread, so this callback may be called from any
        // thread.
        getHostActivity().runOnUiThread(() -> {
            if (completed)
            {
                ScoreDialogs.showEmptyExamDialog(getHostActivity(), this::onConfirmExit);
            }
            else
            {
                // Confirming passes the returned topic list to setTopics, which selects a topic
                // and reloads it.
                ScoreDialogs.showUnScoredTaskDialog(getHostActivity(), (dialog, which) -> onRetryConfirmed(entities, dialog, which));
            }
        });
    }

    private void onConfirmExit(MaterialDialog dialog, DialogAction which)
    {
        getHostActivity().finish();
    }

    private void onRetryConfirmed(List<MarkingTopicsEntity> entities, MaterialDialog dialog, DialogAction which)
    {
        setTopics(entities);
    }

    private void dismiss()
    {
        // Confirming the stop-task dialog finishes the host activity.
        ScoreDialogs.showStopTaskDialog(getHostActivity(), this::onDismissExit);
    }

    @Override
    public void showUnPage()
    {
        getHostActivity().runOnUiThread(this::dismiss);
    }

    private void onDismissExit(MaterialDialog dialog, DialogAction which)
    {
        getHostActivity().finish();
    }

    private void showSubmitConfirm()
    {
        ScoreDialogs.showEmptyStudentDialog(getHostActivity(), this::onSubmitConfirmed);
    }

    public void promptSubmit()
    {
        // The submit prompt is posted to the UI thread because showScoreZip and
        // showScoreZipWithFlag call this from presenter results.
        getHostActivity().runOnUiThread(this::showSubmitConfirm);
    }

    private void onSubmitConfirmed(MaterialDialog dialog, DialogAction which)
    {
        if (ToastUtil.isNotNull(getScoreActivity()) && ToastUtil.isNotNull(getScoreActivity().getScoreZipEntity()))
        {
            // The positive button navigates forward by topic, and any other button navigates back.
            navigateScore(getScoreActivity().getScoreZipEntity(), which == DialogAction.POSITIVE);
        }
    }
}
