/*
 * Declares the HTTP endpoints as a Retrofit interface; RequestManager builds one implementation
 * through HttpManager.create, and callers subscribe to the returned Observables. Paths are
 * relative to the client's base URL, and @Path values fill the braces by name. Most replies are
 * wrapped in BaseEntity so that BaseEntityChecker can reject non-success codes. The marking
 * endpoints come in largely parallel families (plain marking, arbitrate and problem) that share
 * body and entity types and differ mainly in the path prefix.
 */
package com.alnevel.library.net;

import io.reactivex.Observable;

import com.alnevel.library.net.body.marking.AnnotationBody;
import com.alnevel.library.net.body.marking.MarkingRecordBody;
import com.alnevel.library.net.body.marking.MarkingSubmitBody;
import com.alnevel.library.net.body.marking.MarkingTaskListBody;
import com.alnevel.library.net.body.marking.MarkingTaskTurnBody;
import com.alnevel.library.net.body.user.CheckBody;
import com.alnevel.library.net.body.user.LoginBody;
import com.alnevel.library.net.body.user.ModifyImageBody;
import com.alnevel.library.net.body.user.ModifyPwBody;
import com.alnevel.library.net.body.user.RegisterBody;
import com.alnevel.library.net.body.user.SendCodeBody;
import com.alnevel.library.net.entity.BaseEntity;
import com.alnevel.library.net.entity.ListEntity;
import com.alnevel.library.net.entity.marking.AnnotationEntity;
import com.alnevel.library.net.entity.marking.CompletedEntity;
import com.alnevel.library.net.entity.marking.ItemMarkingRecordEntity;
import com.alnevel.library.net.entity.marking.LesseeListEntity;
import com.alnevel.library.net.entity.marking.MarkingCompletedEntity;
import com.alnevel.library.net.entity.marking.MarkingProgressEntity;
import com.alnevel.library.net.entity.marking.MarkingRecordEntity;
import com.alnevel.library.net.entity.marking.MarkingSubmitEntity;
import com.alnevel.library.net.entity.marking.MarkingTaskTurnEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicProgressEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicsEntity;
import com.alnevel.library.net.entity.marking.OriginalPaperEntity;
import com.alnevel.library.net.entity.marking.PaperInfoEntity;
import com.alnevel.library.net.entity.marking.TodoEntity;
import com.alnevel.library.net.entity.marking.TopicDetailEntity;
import com.alnevel.library.net.entity.user.UserAvatarEntity;
import com.alnevel.library.net.entity.user.UserEntity;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Each method only describes a request; nothing is sent until the returned Observable is
 * subscribed, which RequestManager.subscribe arranges under a tag.
 */
public interface ApiService {

    @PUT("user/modify")
    Observable<BaseEntity<String>> modifyUserImage(@Body ModifyImageBody body);

    @GET("user/info")
    Observable<BaseEntity<UserEntity>> getUserInfo();

    /**
     * RegisterBody is also the body of setNewPassword, so a field added for registration is sent
     * on the password reset too.
     */
    @POST("user/register")
    Observable<BaseEntity<String>> register(@Body RegisterBody body);

    /**
     * sendCode and sendForgetPasswordCode share SendCodeBody, so the path alone decides which flow
     * the code belongs to.
     */
    @POST("user/send-code")
    Observable<BaseEntity<String>> sendCode(@Body SendCodeBody body);

    /**
     * CheckBody is shared by this call, checkUser and checkPassword; only the path tells the
     * server which check to run.
     */
    @POST("user/forget-pwd/code-check")
    Observable<BaseEntity<String>> checkForgetPasswordCode(@Body CheckBody body);

    @POST("user/forget-pwd/send-code")
    Observable<BaseEntity<String>> sendForgetPasswordCode(@Body SendCodeBody body);

    @PUT("user/forget-pwd/set-new-pwd")
    Observable<BaseEntity<String>> setNewPassword(@Body RegisterBody body);

    @POST("user/check")
    Observable<BaseEntity<String>> checkUser(@Body CheckBody body);

    @POST("user/check-pwd")
    Observable<BaseEntity<String>> checkPassword(@Body CheckBody body);

    /**
     * The reply data is a String, not a UserEntity; user details come separately from getUserInfo.
     */
    @POST("user/login")
    Observable<BaseEntity<String>> login(@Body LoginBody body);

    @PUT("user/modify-pwd")
    Observable<BaseEntity<String>> modifyPassword(@Body ModifyPwBody body);

    /**
     * The MultipartBody is sent as the whole request body, so the caller must build its parts and
     * content type before calling.
     */
    @POST("upload/image")
    Observable<BaseEntity<UserAvatarEntity>> uploadAvatar(@Body MultipartBody img);

    @GET("marking/teacher-lessee-list")
    Observable<BaseEntity<List<LesseeListEntity>>> getLesseeList();

    /**
     * filterType is sent as a path segment; the arbitrate and problem completion checks take no
     * such segment.
     */
    @GET("marking/check-is-completed/{examId}/{subjectId}/{filterType}")
    Observable<BaseEntity<MarkingCompletedEntity>> getCompletedStatus(@Path("examId") String examId, @Path("subjectId") int subjectId, @Path("filterType") int filterType);

    /**
     * Retrofit URL-encodes each path value, so a String id containing a slash stays one segment.
     */
    @GET("marking/original-paper/{examId}/{subjectId}/{studentId}")
    Observable<BaseEntity<OriginalPaperEntity>> getOriginalPaper(@Path("examId") String examId, @Path("subjectId") int subjectId, @Path("studentId") String studentId);

    @GET("marking/paper-info/{examId}/{subjectId}")
    Observable<BaseEntity<PaperInfoEntity>> getPaperInfo(@Path("examId") String examId, @Path("subjectId") int subjectId);

    @GET("marking/topics/{examId}/{subjectId}")
    Observable<BaseEntity<List<MarkingTopicsEntity>>> getMarkingTopics(@Path("examId") String examId, @Path("subjectId") int subjectId);

    @GET("marking/topic/progress/{examId}/{subjectId}/{topicId}")
    Observable<BaseEntity<MarkingTopicProgressEntity>> getMarkingTopicProgress(@Path("examId") String examId, @Path("subjectId") int subjectId, @Path("topicId") String topicId);

    @GET("marking/progress/{examId}/{subjectId}")
    Observable<BaseEntity<List<MarkingProgressEntity>>> getMarkingProgress(@Path("examId") String examId, @Path("subjectId") int subjectId);

    /**
     * Each map entry becomes a query parameter after the path, e.g. a map {q: 1} appends ?q=1;
     * Retrofit rejects null keys or values in a QueryMap.
     */
    @GET("marking/record-scores/{examId}/{subjectId}")
    Observable<BaseEntity<List<String>>> getRecordScores(@Path("examId") String examId, @Path("subjectId") int subjectId, @QueryMap Map<String, String> questionIds);

    /**
     * Paging is in the path, e.g. pageIndex 1 and pageSize 20 request marking/m/tasks/1/20; the
     * reply is a ListEntity rather than a BaseEntity.
     */
    @GET("marking/m/tasks/{pageIndex}/{pageSize}")
    Observable<ListEntity<TodoEntity>> getTodoTasks(@Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize);

    /**
     * Combines path paging with query filters from the Integer map, so filters can be added
     * without changing this signature.
     */
    @GET("marking/finished/tasks/{pageIndex}/{pageSize}")
    Observable<ListEntity<CompletedEntity>> getCompletedTasks(@Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize, @QueryMap Map<String, Integer> params);

    /**
     * Its BaseEntity wraps a MarkingRecordEntity, the shape RequestManager.subscribeRecord
     * expects; that method unwraps the data after the code check.
     */
    @POST("marking/records")
    Observable<BaseEntity<MarkingRecordEntity<ItemMarkingRecordEntity>>> postMarkingRecord(@Body MarkingRecordBody body);

    @POST("marking/arbitrate/records")
    Observable<BaseEntity<MarkingRecordEntity<ItemMarkingRecordEntity>>> postArbitrateRecord(@Body MarkingRecordBody body);

    /**
     * The arbitrate and problem submit calls take the same MarkingSubmitBody, so only the chosen
     * method decides where a score lands.
     */
    @PUT("marking/submit")
    Observable<BaseEntity<MarkingSubmitEntity>> submitMarking(@Body MarkingSubmitBody body);

    @PUT("marking/arbitrate/submit")
    Observable<BaseEntity<MarkingSubmitEntity>> submitArbitrate(@Body MarkingSubmitBody body);

    /**
     * This call takes MarkingTaskListBody, while the turn variants take MarkingTaskTurnBody, yet
     * all of them return the same MarkingTaskTurnEntity list.
     */
    @POST("marking/task/student-list")
    Observable<BaseEntity<List<MarkingTaskTurnEntity>>> getMarkingStudentList(@Body MarkingTaskListBody body);

    @POST("marking/arbitrate/task/student-list")
    Observable<BaseEntity<List<MarkingTaskTurnEntity>>> getArbitrateStudentList(@Body MarkingTaskListBody body);

    @POST("marking/task/turn/student-list")
    Observable<BaseEntity<List<MarkingTaskTurnEntity>>> getMarkingTurnStudentList(@Body MarkingTaskTurnBody body);

    @POST("marking/arbitrate/task/turn/student-list")
    Observable<BaseEntity<List<MarkingTaskTurnEntity>>> getArbitrateTurnStudentList(@Body MarkingTaskTurnBody body);

    /**
     * The arbitrate calls from here on mirror the marking ones under the marking/arbitrate prefix,
     * with the same query-map convention for scores.
     */
    @GET("marking/arbitrate/record-scores/{examId}/{subjectId}")
    Observable<BaseEntity<List<String>>> getArbitrateRecordScores(@Path("examId") String examId, @Path("subjectId") int subjectId, @QueryMap Map<String, String> questionIds);

    @GET("marking/arbitrate/check-is-completed/{examId}/{subjectId}")
    Observable<BaseEntity<MarkingCompletedEntity>> getArbitrateCompletedStatus(@Path("examId") String examId, @Path("subjectId") int subjectId);

    @GET("marking/arbitrate/progress/{examId}/{subjectId}")
    Observable<BaseEntity<List<MarkingProgressEntity>>> getArbitrateProgress(@Path("examId") String examId, @Path("subjectId") int subjectId);

    @GET("marking/arbitrate/topics/{examId}/{subjectId}")
    Observable<BaseEntity<List<MarkingTopicsEntity>>> getArbitrateTopics(@Path("examId") String examId, @Path("subjectId") int subjectId);

    @GET("marking/arbitrate/topic/progress/{examId}/{subjectId}/{topicId}")
    Observable<BaseEntity<MarkingTopicProgressEntity>> getArbitrateTopicProgress(@Path("examId") String examId, @Path("subjectId") int subjectId, @Path("topicId") String topicId);

    /**
     * The problem calls mirror the arbitrate ones under marking/problem but have no record-scores
     * or record-posting call.
     */
    @GET("marking/problem/check-is-completed/{examId}/{subjectId}")
    Observable<BaseEntity<MarkingCompletedEntity>> getProblemCompletedStatus(@Path("examId") String examId, @Path("subjectId") int subjectId);

    @GET("marking/problem/progress/{examId}/{subjectId}")
    Observable<BaseEntity<List<MarkingProgressEntity>>> getProblemProgress(@Path("examId") String examId, @Path("subjectId") int subjectId);

    @GET("marking/problem/topics/{examId}/{subjectId}")
    Observable<BaseEntity<List<MarkingTopicsEntity>>> getProblemTopics(@Path("examId") String examId, @Path("subjectId") int subjectId);

    @GET("marking/problem/topic/progress/{examId}/{subjectId}/{topicId}")
    Observable<BaseEntity<MarkingTopicProgressEntity>> getProblemTopicProgress(@Path("examId") String examId, @Path("subjectId") int subjectId, @Path("topicId") String topicId);

    @POST("marking/problem/task/student-list")
    Observable<BaseEntity<List<MarkingTaskTurnEntity>>> getProblemStudentList(@Body MarkingTaskListBody body);

    @POST("marking/problem/task/turn/student-list")
    Observable<BaseEntity<List<MarkingTaskTurnEntity>>> getProblemTurnStudentList(@Body MarkingTaskTurnBody body);

    @PUT("marking/problem/submit")
    Observable<BaseEntity<MarkingSubmitEntity>> submitProblem(@Body MarkingSubmitBody body);

    /**
     * Annotation labels use the same path paging and ListEntity reply as the task lists.
     */
    @GET("marking/labels/{pageIndex}/{pageSize}")
    Observable<ListEntity<AnnotationEntity>> getAnnotationLabels(@Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize);

    @POST("marking/label")
    Observable<BaseEntity<String>> addAnnotationLabel(@Body AnnotationBody body);

    /**
     * Deletion addresses a label by its int id in the path, while adding sends an AnnotationBody;
     * both return a String in BaseEntity.
     */
    @DELETE("marking/label/{labelId}")
    Observable<BaseEntity<String>> deleteAnnotationLabel(@Path("labelId") int labelId);

    /**
     * Fetches one topic by its String id alone, with no exam or subject.
     */
    @GET("marking/topic/detail/{topicId}")
    Observable<BaseEntity<TopicDetailEntity>> getTopicDetail(@Path("topicId") String topicId);

}
