package com.dratalio.talos.score.loader;

import a.a.d.g;
import a.a.l;
import a.a.n;
import a.a.q;

import android.graphics.drawable.Drawable;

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

/**
 * Works as an Rx mapping function that turns a ScoreZipEntity into an observable. That observable
 * emits the same entity once every turn has its downloaded file list attached, and then completes.
 */
public class ScoreZipLoader implements g {

    private ScoreView presenter;

    private int fileCount = 0;

    private int finishedCount = 0;

    public ScoreZipLoader(ScoreView presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object apply(Object o) {
        // The argument is cast without a check, so the upstream must emit ScoreZipEntity.
        return loadZipAsync((ScoreZipEntity) o);
    }

    public q<ScoreZipEntity> loadZipAsync(ScoreZipEntity zipEntity) {
        return l.create(emitter -> downloadFiles(zipEntity,emitter));
    }

    private void downloadFiles(ScoreZipEntity entity, n emitter) {
        List<MarkingTaskTurnEntity> newEntity = getTaskTurnEntities(entity);
        // With no turns there is nothing to download, so the entity is emitted and completed right
        // away.
        if (ToastUtil.isEmpty(newEntity)){
            emitter.a(entity);
            emitter.a();
            return;
        }
        final int size = newEntity.size();
        for (MarkingTaskTurnEntity turn : newEntity) {
            // A turn with at most one composition URL downloads only its answer URL. Turns with
            // more URLs download each composition image.
            if (ToastUtil.isEmpty(turn.getCompositionUrls())||turn.getCompositionUrls().size()<=1){
                List<FileEntity> files = new ArrayList<>();
                ImageLoader.downloadFile(presenter.getHostActivity(), turn.getAnswerUrl(), new GlideFileTarget<File>() {
                    @Override
                    public void a(File file, com.bumptech.glide.g.b.b_2<? super File> transition) {
                        // The file index is the running count of single-file turns completed so
                        // far, not the position of the turn.
                        files.add(new FileEntity(fileCount, file));
                        turn.setFileList(files);
                        fileCount++;
                        // Completion is reached when this counter equals the total number of
                        // turns. For example, 3 turns need 3 successful callbacks.
                        if (fileCount == size) {
                            emitter.a(entity);
                            emitter.a();
                        }
                    }

                    @Override
                    public void c(Drawable errorDrawable) {
                        // A failed download is recorded as a placeholder File, so the counters
                        // still advance and the stream can finish.
                        a(new File("file://error"), null);
                    }
                });
            }else {
                final List<MarkingTaskTurnEntity> list = newEntity;
                final List<FileEntity> files = new ArrayList<>();
                for (String url: turn.getCompositionUrls()) {
                    fileCount = 0;
                    ImageLoader.downloadFile(presenter.getHostActivity(), url, new GlideFileTarget<File>() {
                        @Override
                        public void a(File file, com.bumptech.glide.g.b.b_2<? super File> transition) {
                            // Each file is tagged with its URL's position in the list, because
                            // downloads can complete in any order.
                            files.add(new FileEntity(turn.getCompositionUrls().indexOf(url), file));
                            fileCount++;
                            if (fileCount >= turn.getCompositionUrls().size()){
                                // Restores URL order before the list is attached. For example,
                                // images finishing as 2, 0, 1 end up stored as 0, 1, 2.
                                Collections.sort(files, (f1, f2) -> f1.getIndex() - f2.getIndex());
                                turn.setFileList(files);
                                finishedCount++;
                                // The entity is emitted once the number of multi-image turns that
                                // have finished reaches the total number of turns.
                                if (finishedCount>=list.size()){
                                    emitter.a(entity);
                                    emitter.a();
                                }
                            }
                        }

                        @Override
                        public void c(Drawable errorDrawable) {
                            a(new File("file://error"), null);
                        }
                    });
                }
            }

        }
    }

    /**
     * Every score net type, including values not listed, resolves to the entity's own turn list.
     */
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
