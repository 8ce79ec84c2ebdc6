package com.alnevel.library.net.entity.marking;

import java.io.File;

/**
 * A downloaded image file with its place in the list it belongs to.
 */
public class FileEntity {
    /**
     * The file's place in its list, kept with the file instead of implied by where it is held.
     */
    private int index;
    private File file;

    public FileEntity(int index, File file) {
        this.index = index;
        this.file = file;
    }

    public int getIndex() {
        return index;
    }

    public File getFile() {
        return file;
    }
}
