/*
 * Single-method callback that receives a list of FileEntity objects.
 */
package com.dratalio.talos.keyboard.host;

import com.alnevel.library.net.entity.marking.FileEntity;

import java.util.List;

public interface ScoreHeadPaperListener {

    void onScoreHeadOriginalPaper(List<FileEntity> file) ;

}
