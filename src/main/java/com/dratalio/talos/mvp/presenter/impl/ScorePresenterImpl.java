/*
 * Drives the scoring screen's network work: submitting a score, loading pages of student answers
 * together with the topic's progress, checking whether marking is finished, and fetching a
 * student's scanned paper pages. Most methods pick one of three endpoint families (arbitration,
 * problem or normal marking) from an int type or from the host activity's mode. Each response is
 * mapped through BaseEntityChecker, and a list request is paired with a progress request via zip
 * so the view gets both together. Every request tag is recorded in requestTags and cancelled in
 * one call by detachView, so any new request method must add its tag there too.
 */
package com.dratalio.talos.mvp.presenter.impl;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dratalio.talos.entity.ScoreZipEntity;
import com.dratalio.talos.keyboard.host.ScoreHeadPaperListener;
import com.dratalio.talos.score.loader.ScoreZipLoader;
import com.dratalio.talos.mvp.presenter.ScorePresenter;
import com.dratalio.talos.mvp.view.ScoreView;
import com.dratalio.talos.ui.activity.ScoreActivity;
import com.alnevel.library.bridge.core.MVPresenterImpl;
import com.alnevel.library.bridge.core.observer.EntityObserver;
import com.alnevel.library.bridge.core.observer.ResponseObserver;
import com.alnevel.library.bridge.view.BitmapUtil;
import com.alnevel.library.bridge.view.ImageLoader;
import com.alnevel.library.bridge.view.JsonUtils;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.net.BaseEntityChecker;
import com.alnevel.library.net.RequestManager;
import com.alnevel.library.net.body.marking.MarkingSubmitBody;
import com.alnevel.library.net.body.marking.MarkingTaskListBody;
import com.alnevel.library.net.body.marking.MarkingTaskTurnBody;
import com.alnevel.library.net.entity.BaseEntity;
import com.alnevel.library.net.entity.marking.FileEntity;
import com.alnevel.library.net.entity.marking.MarkingCompletedEntity;
import com.alnevel.library.net.entity.marking.MarkingTaskTurnEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicProgressEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicsEntity;
import com.alnevel.library.net.entity.marking.OriginalPaperEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressLint("SwitchIntDef")
public class ScorePresenterImpl extends MVPresenterImpl<ScoreView> implements ScorePresenter {
    /**
     * Tags of every request this presenter has started. It is a HashSet, so repeating a request
     * with the same tag stores it once; only detachView reads it.
     */
    private Set<Object> requestTags = new HashSet<>();

    public ScorePresenterImpl(ScoreView view) {
        super(view);
    }

    /**
     * Submits a score and then loads the topic progress. Types 2, 9 and 10 use the arbitration
     * endpoints, 3, 7 and 8 the problem endpoints, and every other value the normal marking endpoints.
     */
    public void submitMarking(MarkingSubmitBody body, final String redcrossUrl, final int pageNo, final int type, boolean isFromKeyboard, final int topicStatus, final int questionPosition) {
        // Both observables are null only until the switch, whose default branch ensures each is
        // assigned before use.
        Observable submitObservable = null;
        Observable progressObservable = null;
        switch (type) {
            case 2:
            case 9:
            case 10:
                submitObservable = RequestManager.getInstance().getApiService().submitArbitrate(body).map(new BaseEntityChecker<>());
                progressObservable = RequestManager.getInstance().getApiService().getArbitrateTopicProgress(body.getExamId(), body.getSubjectId(), body.getTopicId()).map(new BaseEntityChecker<>());
                break;
            case 3:
            case 7:
            case 8:
                submitObservable = RequestManager.getInstance().getApiService().submitProblem(body).map(new BaseEntityChecker<>());
                progressObservable = RequestManager.getInstance().getApiService().getProblemTopicProgress(body.getExamId(), body.getSubjectId(), body.getTopicId()).map(new BaseEntityChecker<>());
                break;
            default:
                submitObservable = RequestManager.getInstance().getApiService().submitMarking(body).map(new BaseEntityChecker<>());
                progressObservable = RequestManager.getInstance().getApiService().getMarkingTopicProgress(body.getExamId(), body.getSubjectId(), body.getTopicId()).map(new BaseEntityChecker<>());
                break;
        }

        // The tag carries the type, so submits of different types are tracked apart: type 3 gives
        // "marking/submit3".
        final String tag = "marking/submit" + type;
        requestTags.add(tag);
        // progressObservable is assigned more than once, so the lambda below needs this final copy
        // to capture it.
        final Observable finalProgressObservable = progressObservable;
        // flatMap drops the submit reply and switches to the progress request, so progress is
        // fetched only after the submit emits. An error from the submit skips progress and goes to
        // onError below. The last observeOn delivers results on the main thread.
        RequestManager.getInstance().subscribeEntity(tag,
                submitObservable.flatMap((Function<BaseEntity, ObservableSource>) markingSubmitEntityBaseEntity -> finalProgressObservable).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()),
                new ResponseObserver<MarkingTopicProgressEntity>(getView(), false) {
                    @Override
                    protected void handleResult(MarkingTopicProgressEntity markingTopicProgressEntity) {
                        // Nothing is shown when ToastUtil.isEmpty reports the progress entity
                        // empty.
                        if (ToastUtil.isEmpty(markingTopicProgressEntity)) return;
                        // When the submit came from the keyboard and topicStatus is not 5, the
                        // view gets null instead of the progress. For example, topicStatus 5 from
                        // the keyboard, or any status from elsewhere, passes the real entity;
                        // pageNo, the red-cross URL and question position are passed either way.
                        if (5 != topicStatus && isFromKeyboard) {
                            getView().showTopicProgressDetail(null, pageNo, redcrossUrl, questionPosition);
                        } else {
                            getView().showTopicProgressDetail(markingTopicProgressEntity, pageNo, redcrossUrl, questionPosition);
                        }
                    }

                    @Override
                    public void onError(Throwable gatewayException) {
                        // Error message "20001" always shows the no-topic and no-page states and
                        // skips the default handling. Any other message gets the default handling,
                        // preceded by showPageState(pageNo) unless pageNo is -1. For example,
                        // pageNo 3 with message "500" calls showPageState(3), then super.onError.
                        if (pageNo != -1 && !TextUtils.equals(gatewayException.getMessage(), "20001")) {
                            getView().showPageState(pageNo);
                            super.onError(gatewayException);
                        } else {
                            if (TextUtils.equals(gatewayException.getMessage(), "20001")) {
                                getView().showNoTopic();
                                getView().showUnPage();
                            } else {
                                super.onError(gatewayException);
                            }
                        }
                    }
                });
    }

    public void loadStudentTaskList(String examId, MarkingTopicsEntity topic, int subjectId, MarkingTaskTurnEntity turnBody, String studentNo, int pageNo, int pageSize, final int turnType, int sortType, boolean showLoading, int questionPosition) {
        // The student number and paging values go into the list body; the progress request needs
        // only the exam, subject and topic ids.
        MarkingTaskListBody markingTaskListBody = new MarkingTaskListBody(examId, sortType, studentNo, pageNo, pageSize, subjectId, topic.getTopicId());

        Observable studentListObservable;
        Observable progressObservable;
        // Uses the same type grouping as submitMarking, here choosing the student-list endpoint
        // along with the progress one.
        switch (turnType) {
            case 2:
            case 9:
            case 10:
                studentListObservable = RequestManager.getInstance().getApiService().getArbitrateStudentList(markingTaskListBody).map(new BaseEntityChecker<>());
                progressObservable = RequestManager.getInstance().getApiService().getArbitrateTopicProgress(examId, subjectId, topic.getTopicId()).map(new BaseEntityChecker<>());
                break;
            case 3:
            case 7:
            case 8:
                studentListObservable = RequestManager.getInstance().getApiService().getProblemStudentList(markingTaskListBody).map(new BaseEntityChecker<>());
                progressObservable = RequestManager.getInstance().getApiService().getProblemTopicProgress(examId, subjectId, topic.getTopicId()).map(new BaseEntityChecker<>());
                break;
            default:
                studentListObservable = RequestManager.getInstance().getApiService().getMarkingStudentList(markingTaskListBody).map(new BaseEntityChecker<>());
                progressObservable = RequestManager.getInstance().getApiService().getMarkingTopicProgress(examId, subjectId, topic.getTopicId()).map(new BaseEntityChecker<>());
                break;
        }
        // Tagged by turnType only, e.g. "marking/task/student-list2", so every load of one type
        // shares a tag whatever page or student it asks for.
        String tag = "marking/task/student-list" + turnType;
        requestTags.add(tag);
        // zip waits for one emission from each request and combines them into a ScoreZipEntity; if
        // either request fails, the zipped stream fails. The turn body is kept only when turnType
        // is not 1, and createFirst receives turnType as its first argument.
        Observable taskZipEntityObservable = Observable.zip(studentListObservable, progressObservable, (BaseEntity markingTaskStudentEntities, BaseEntity markingTopicProgressEntity) -> {
                    ScoreZipEntity taskZip = ScoreZipEntity.createFirst(turnType, (List) markingTaskStudentEntities.getData(), (MarkingTopicProgressEntity) markingTopicProgressEntity.getData(), turnType == 1 ? null : turnBody, topic);
                    return taskZip;
                }
        ).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new ScoreZipLoader(getView()));
        // On the main thread, the combined entity is handed to a ScoreZipLoader for this view and
        // then reaches ScoreZipCallback. When showLoading is false, setSkipUi(true) is passed.
        RequestManager.getInstance().subscribe(tag,
                taskZipEntityObservable
                , new ScoreZipCallback(getView(), turnType).setSkipUi(!showLoading));
    }

    /**
     * Reloads a page of unscored answers for the host activity's exam, subject and topic, choosing
     * the list and progress endpoints from the activity's mode rather than from an int type.
     */
    public void loadUnscoredPage(ScoreActivity hostActivity, ScoreZipEntity oldZipEntity, int questionPosition, int turnPackageId, int pageNo) {
        // The request asks for unmarked answers only, with sort 1 for reverse order and 0 otherwise.
        MarkingTaskListBody markingTaskListBody = new MarkingTaskListBody(hostActivity.getExamId(), turnPackageId, "", 1, hostActivity.isReverseOrder() ? 1 : 0, hostActivity.getSubjectId(), hostActivity.getTopicId());
        Observable studentListObservable;
        Observable progressObservable;

        // Problem mode is checked before arbitration mode, so an activity reporting both uses the
        // problem endpoints; if neither is set, normal marking is used.
        if (hostActivity.isProblemMode()) {
            studentListObservable = RequestManager.getInstance().getApiService().getProblemStudentList(markingTaskListBody).map(new BaseEntityChecker<>());
            progressObservable = RequestManager.getInstance().getApiService().getProblemTopicProgress(markingTaskListBody.getExamId(), markingTaskListBody.getSubjectId(), markingTaskListBody.getTopicId()).map(new BaseEntityChecker<>());
        } else if (hostActivity.isArbitrationMode()) {
            studentListObservable = RequestManager.getInstance().getApiService().getArbitrateStudentList(markingTaskListBody).map(new BaseEntityChecker<>());
            progressObservable = RequestManager.getInstance().getApiService().getArbitrateTopicProgress(markingTaskListBody.getExamId(), markingTaskListBody.getSubjectId(), markingTaskListBody.getTopicId()).map(new BaseEntityChecker<>());
        } else {
            studentListObservable = RequestManager.getInstance().getApiService().getMarkingStudentList(markingTaskListBody).map(new BaseEntityChecker<>());
            progressObservable = RequestManager.getInstance().getApiService().getMarkingTopicProgress(markingTaskListBody.getExamId(), markingTaskListBody.getSubjectId(), markingTaskListBody.getTopicId()).map(new BaseEntityChecker<>());
        }
        // The tag joins question position and page number as text, e.g. position 2 and page 5 give
        // "onUnScorePageTurnRequest25", so different pages of the same question are tracked under
        // separate tags.
        String tag = "onUnScorePageTurnRequest" + questionPosition + pageNo;
        requestTags.add(tag);
        // Here createFirst gets pageNo as its first argument, no turn body, and the current topic
        // from oldZipEntity, which therefore must not be null.
        Observable taskZipEntityObservable = Observable.zip(studentListObservable, progressObservable, (BaseEntity markingTaskStudentEntities, BaseEntity markingTopicProgressEntity) -> {
                    ScoreZipEntity taskZip = ScoreZipEntity.createFirst(pageNo, (List) markingTaskStudentEntities.getData(), (MarkingTopicProgressEntity) markingTopicProgressEntity.getData(), null, oldZipEntity.getCurrentTopicEntity());
                    return taskZip;
                }
        ).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new ScoreZipLoader(getView()));
        RequestManager.getInstance().subscribe(tag,
                taskZipEntityObservable
                , new EntityObserver<ScoreZipEntity>(getView()) {
                    @Override
                    public void onSuccess(ScoreZipEntity taskZipEntity) {
                        // Progress is shown before the page contents are replaced; updateScoreZip
                        // receives pageNo and true.
                        getView().showTopicProgress(taskZipEntity.getTopicProgressEntity());
                        getView().updateScoreZip(taskZipEntity, pageNo, true);
                    }
                });
    }

    /**
     * Loads the student list for a turn request, choosing endpoints by turnType and pairing the
     * list with the topic's progress; the result replaces the current page in the view.
     */
    public void loadTurnStudentList(MarkingTaskTurnBody turnBody, ScoreZipEntity oldZipEntity, int turnType, boolean showLoading, int turnPackageId) {
        Observable studentListObservable;
        Observable progressObservable;
        // This grouping differs from the other loads: only 7 and 8 use problem endpoints and only
        // 9 and 10 use arbitration ones, so types 2 and 3 go to the normal marking endpoints here.
        switch (turnType) {
            case 7:
            case 8:
                studentListObservable = RequestManager.getInstance().getApiService().getProblemTurnStudentList(turnBody).map(new BaseEntityChecker<>());
                progressObservable = RequestManager.getInstance().getApiService().getProblemTopicProgress(turnBody.getExamId(), turnBody.getSubjectId(), turnBody.getTopicId()).map(new BaseEntityChecker<>());
                break;
            case 9:
            case 10:
                studentListObservable = RequestManager.getInstance().getApiService().getArbitrateTurnStudentList(turnBody).map(new BaseEntityChecker<>());
                progressObservable = RequestManager.getInstance().getApiService().getArbitrateTopicProgress(turnBody.getExamId(), turnBody.getSubjectId(), turnBody.getTopicId()).map(new BaseEntityChecker<>());
                break;
            default:
                studentListObservable = RequestManager.getInstance().getApiService().getMarkingTurnStudentList(turnBody).map(new BaseEntityChecker<>());
                progressObservable = RequestManager.getInstance().getApiService().getMarkingTopicProgress(turnBody.getExamId(), turnBody.getSubjectId(), turnBody.getTopicId()).map(new BaseEntityChecker<>());
                break;
        }
        // The tag appends the body's own turn type after turnType, e.g. turnType 8 with body turn
        // type 1 gives "marking/task/turn/student-list81".
        String tag = "marking/task/turn/student-list" + turnType + turnBody.getTurnType();
        requestTags.add(tag);
        Observable taskZipEntityObservable = Observable.zip(studentListObservable, progressObservable, (BaseEntity markingTaskStudentEntities, BaseEntity markingTopicProgressEntity) -> {
                    ScoreZipEntity taskZip = ScoreZipEntity.createFirst(turnType, (List) markingTaskStudentEntities.getData(), (MarkingTopicProgressEntity) markingTopicProgressEntity.getData(), null, oldZipEntity.getCurrentTopicEntity());
                    return taskZip;
                }
        ).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new ScoreZipLoader(getView()));
        RequestManager.getInstance().subscribe(tag,
                taskZipEntityObservable
                , new EntityObserver<ScoreZipEntity>(getView()) {
                    @Override
                    public void onSuccess(ScoreZipEntity taskZipEntity) {
                        // The third argument is true for any body turn type other than 0.
                        getView().updateScoreZip(taskZipEntity, turnType, turnBody.getTurnType() != 0);
                    }
                }.setSkipUi(!showLoading));
    }

    /**
     * Asks whether marking is finished for the exam subject; if it is not, the view shows the
     * unfinished topic's id and then the topic list. The mode checks match loadUnscoredPage, and
     * condition is sent only in normal marking mode.
     */
    public void checkCompleted(ScoreActivity markingTopicActivity, String examId, int subjectId, int condition) {
        Observable sourceObservable;
        Observable taskTopicsObservable;
        final CharSequence tag;
        if (markingTopicActivity.isProblemMode()) {
            sourceObservable = RequestManager.getInstance().getApiService().getProblemCompletedStatus(examId, subjectId);
            taskTopicsObservable = RequestManager.getInstance().getApiService().getProblemTopics(examId, subjectId).map(new BaseEntityChecker<>());
            // Each mode gets its own tag suffix, so checks in different modes are tracked apart in
            // requestTags.
            tag = TextUtils.concat("marking/check-is-completed/{examId}/{subjectId}/{filterType}", "problem");
        } else if (markingTopicActivity.isArbitrationMode()) {
            sourceObservable = RequestManager.getInstance().getApiService().getArbitrateCompletedStatus(examId, subjectId);
            taskTopicsObservable = RequestManager.getInstance().getApiService().getArbitrateTopics(examId, subjectId).map(new BaseEntityChecker<>());
            tag = TextUtils.concat("marking/check-is-completed/{examId}/{subjectId}/{filterType}", "arbitration");
        } else {
            sourceObservable = RequestManager.getInstance().getApiService().getCompletedStatus(examId, subjectId, condition);
            taskTopicsObservable = RequestManager.getInstance().getApiService().getMarkingTopics(examId, subjectId).map(new BaseEntityChecker<>());
            tag = TextUtils.concat("marking/check-is-completed/{examId}/{subjectId}/{filterType}", "marking");
        }
        requestTags.add(tag);
        // The status reply is cast and read directly without BaseEntityChecker, while the topic
        // list still goes through it.
        RequestManager.getInstance().subscribeEntity(tag,
                sourceObservable.flatMap(new Function<BaseEntity, ObservableSource>() {
                                             @Override
                                             public ObservableSource apply(BaseEntity markingCompletedEntityBaseEntity) {
                                                 // A finished check is reported with
                                                 // showTopicList(true, null) from inside flatMap, so
                                                 // onSuccess below runs only on the unfinished path.
                                                 if (((MarkingCompletedEntity) markingCompletedEntityBaseEntity.getData()).isCompleted()) {
                                                     getView().showTopicList(true, null);
                                                     // a source that only completes, so no topic list is delivered
                                                     return Observer::onComplete;
                                                 }
                                                 // The unfinished topic's id is shown before the
                                                 // topics request starts, so the message appears even
                                                 // if that request later fails.
                                                 getView().showErrorMessage(((MarkingCompletedEntity) markingCompletedEntityBaseEntity.getData()).getTopicId());
                                                 return taskTopicsObservable;
                                             }
                                         }
                ), new EntityObserver<BaseEntity<List<MarkingTopicsEntity>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<MarkingTopicsEntity>> listBaseEntity) {
                        // Reached only on the unfinished path; it passes false together with the
                        // loaded topics.
                        getView().showTopicList(false, listBaseEntity.getData());
                    }
                }
        );
    }

    /**
     * Fetches a student's scanned paper pages and downloads each page image. Position content that
     * matches a page is stamped onto that image, and each image is saved to a file. Once every
     * page has either loaded or failed, the listener receives all files in page order.
     */
    public void loadOriginalPaper(String examId, int subjectId, String studentId, final ScoreHeadPaperListener scoreHeadPaperListener) {
        // Every call uses the class's simple name as its tag, so only one tag entry is stored
        // however often this runs.
        requestTags.add(getClass().getSimpleName());
        RequestManager.getInstance().subscribeEntity(getClass().getSimpleName(), RequestManager.getInstance().getApiService().getOriginalPaper(examId, subjectId, studentId)
                , new ResponseObserver<OriginalPaperEntity>(getView(), true) {
                    @Override
                    protected void handleResult(OriginalPaperEntity originalPaperEntity) {
                        // A missing entity or an empty URL list ends here, and the listener is
                        // never called.
                        if (ToastUtil.isEmpty(originalPaperEntity)) return;
                        if (ToastUtil.isEmpty(originalPaperEntity.getPaperUrlList())) return;
                        // The position JSON is parsed once and shared by every page's callback.
                        final OriginalPaperEntity.PositionBean positionBean = JsonUtils.fromJson(originalPaperEntity.getPosition(), OriginalPaperEntity.PositionBean.class);
                        final List<FileEntity> scoreHeadOriginalPaperList = new ArrayList<>();
                        // count is the target size: the list is delivered only when it holds one
                        // entry per URL, whether that page loaded or failed.
                        int count = originalPaperEntity.getPaperUrlList().size();
                        for (int i = 0; i < count; i++) {
                            // Copied to a final local so each callback keeps its own page index
                            // after the loop moves on.
                            final int index = i;
                            ImageLoader.load(getView().getHostActivity(), originalPaperEntity.getPaperUrlList().get(index), new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    if (ToastUtil.isEmpty(positionBean)) {
                                        // With no position data the raw bitmap is saved; the file
                                        // name joins the index and the current millisecond clock,
                                        // e.g. index 2 gives "/2" followed by the clock value.
                                        scoreHeadOriginalPaperList.add(new FileEntity(index, BitmapUtil.save(resource, "/" + index + System.currentTimeMillis(), getView().getHostActivity())));
                                    } else {
                                        // Only content whose page matches this index is drawn; if
                                        // none matches, the bitmap is saved unmarked.
                                        List<OriginalPaperEntity.PositionBean.ContentBean> contentBeans = filterContentByPage(index, positionBean.getContent());
                                        scoreHeadOriginalPaperList.add(new FileEntity(index, BitmapUtil.save(ToastUtil.isEmpty(contentBeans) ? resource : BitmapUtil.watermark(resource, contentBeans), "/" + index + System.currentTimeMillis(), getView().getHostActivity())));
                                    }
                                    // Callbacks can finish in any order, so the list is sorted by
                                    // index before delivery: loads that end in the order 2, 0, 1
                                    // reach the listener as 0, 1, 2.
                                    if (scoreHeadOriginalPaperList.size() == count) {
                                        Collections.sort(scoreHeadOriginalPaperList, (o1, o2) -> o1.getIndex() - o2.getIndex());
                                        scoreHeadPaperListener.onScoreHeadOriginalPaper(scoreHeadOriginalPaperList);
                                    }
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    // A failed page still adds an entry for its index, pointing at
                                    // a path built from "error", so count is still reached and the
                                    // other pages are delivered.
                                    scoreHeadOriginalPaperList.add(new FileEntity(index, new File("file://" + "error")));
                                    if (scoreHeadOriginalPaperList.size() == count) {
                                        Collections.sort(scoreHeadOriginalPaperList, (o1, o2) -> o1.getIndex() - o2.getIndex());
                                        scoreHeadPaperListener.onScoreHeadOriginalPaper(scoreHeadOriginalPaperList);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Content pages are numbered from 1 and image indexes from 0, so content on page 1 belongs to
     * index 0. A negative index or an empty content list gives an empty list, never null.
     */
    private List<OriginalPaperEntity.PositionBean.ContentBean> filterContentByPage(int pageNo, List<OriginalPaperEntity.PositionBean.ContentBean> contentList) {
        List<OriginalPaperEntity.PositionBean.ContentBean> contentBeans = new ArrayList<>();
        if (pageNo >= 0 && !ToastUtil.isEmpty(contentList)) {
            for (OriginalPaperEntity.PositionBean.ContentBean contentBean : contentList) {
                if ((contentBean.getPageNo() - 1) == pageNo) {
                    contentBeans.add(contentBean);
                }
            }
        }
        return contentBeans;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Nothing is sent to RequestManager when no request has been made.
        if (!requestTags.isEmpty()) {
            RequestManager.getInstance().unsubscribe(requestTags.toArray());
        }

    }
}
