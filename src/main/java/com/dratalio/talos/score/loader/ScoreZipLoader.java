/*
 * Turns a ScoreZipEntity into an Observable that downloads the image files of each of its task
 * turns with Glide, then emits the same entity with the file lists attached once every turn is
 * done. Because it is an RxJava Function, apply can be handed to an operator such as flatMap, and
 * the downloads start when the Observable is subscribed. A turn with no composition URLs or only
 * one fetches its answer URL; any other turn fetches every composition URL and sorts the results
 * into URL order. One counter on the loader, shared by all download callbacks, decides when to
 * emit.
 */
package com.dratalio.talos.score.loader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;
import com.dratalio.talos.entity.ScoreZipEntity;
import com.dratalio.talos.mvp.view.ScoreView;
import com.alnevel.library.bridge.view.ImageLoader;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.net.entity.marking.FileEntity;
import com.alnevel.library.net.entity.marking.MarkingTaskTurnEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScoreZipLoader implements Function {

    /**
     * Supplies the host activity that the Glide downloads are bound to.
     */
    private ScoreView presenter;

    /**
     * Incremented once for each turn whose files are complete, and compared against the turn count
     * to decide when to emit.
     */
    private int finishedCount = 0;

    public ScoreZipLoader(ScoreView presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object apply(Object o) {
        // Any input other than a ScoreZipEntity fails with a ClassCastException.
        return loadZipAsync((ScoreZipEntity) o);
    }

    public ObservableSource<ScoreZipEntity> loadZipAsync(ScoreZipEntity zipEntity) {
        return Observable.create(emitter -> downloadFiles(zipEntity,emitter));
    }

    private void downloadFiles(ScoreZipEntity entity, ObservableEmitter emitter) {
        List<MarkingTaskTurnEntity> newEntity = getTaskTurnEntities(entity);
        // With no turns there is nothing to wait for, so the entity passes through unchanged at
        // once.
        if (ToastUtil.isEmpty(newEntity)){
            emitter.onNext(entity);
            emitter.onComplete();
            return;
        }
        final int size = newEntity.size();
        for (MarkingTaskTurnEntity turn : newEntity) {
            // No composition URLs or a single one falls back to the answer URL, which gives the
            // turn exactly one file.
            if (ToastUtil.isEmpty(turn.getCompositionUrls())||turn.getCompositionUrls().size()<=1){
                List<FileEntity> files = new ArrayList<>();
                ImageLoader.downloadFile(presenter.getHostActivity(), turn.getAnswerUrl(), new GlideFileTarget<File>() {
                    @Override
                    public void onResourceReady(File file, Transition<? super File> transition) {
                        // The one file of a single-file turn is the first of its list.
                        files.add(new FileEntity(0, file));
                        turn.setFileList(files);
                        finishedCount++;
                        // Completion is reached when every turn, single- or multi-image, has its
                        // files. For example, 3 turns need 3 finished turns.
                        if (finishedCount == size) {
                            emitter.onNext(entity);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A failed download is passed on as ready with a File built from a fixed
                        // path, so the turn still counts as finished and the entity is still
                        // emitted.
                        onResourceReady(new File("file://error"), null);
                    }
                });
            }else {
                // Each multi-image turn gets its own files list, which only the callbacks for that
                // turn's URLs share.
                final List<MarkingTaskTurnEntity> list = newEntity;
                final List<FileEntity> files = new ArrayList<>();
                for (String url: turn.getCompositionUrls()) {
                    ImageLoader.downloadFile(presenter.getHostActivity(), url, new GlideFileTarget<File>() {
                        @Override
                        public void onResourceReady(File file, Transition<? super File> transition) {
                            // The URL's position in the list becomes the file's index, so the
                            // download order can be undone later.
                            files.add(new FileEntity(turn.getCompositionUrls().indexOf(url), file));
                            // The turn counts as finished only when every one of its URLs has
                            // reported, whether it succeeded or failed.
                            if (files.size() >= turn.getCompositionUrls().size()){
                                // Downloads finish in any order; for example, URLs a, b, c
                                // finishing as c, a, b give indices 2, 0, 1, which the sort puts
                                // back to 0, 1, 2.
                                Collections.sort(files, (f1, f2) -> f1.getIndex() - f2.getIndex());
                                turn.setFileList(files);
                                finishedCount++;
                                // The entity is emitted once the number of turns that have
                                // finished reaches the total number of turns.
                                if (finishedCount>=list.size()){
                                    emitter.onNext(entity);
                                    emitter.onComplete();
                                }
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // As in the single-file case, a failure adds a File built from a fixed
                            // path so that this turn can still complete.
                            onResourceReady(new File("file://error"), null);
                        }
                    });
                }
            }

        }
    }

    private List<MarkingTaskTurnEntity> getTaskTurnEntities(ScoreZipEntity entity) {
        List<MarkingTaskTurnEntity> newEntity;
        final int type = entity.getScoreNetType();
        // 所有类型都使用同一组任务数据
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 12:
            default:
                newEntity = entity.getTaskTurnEntities();
                break;
        }
        return newEntity;
    }


}
