package com.imageedit.core.model;

import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.imageedit.core.api.EditTool;
import com.imageedit.core.api.PointTool;
import com.imageedit.core.api.StrokeTool;
import com.imageedit.core.api.TextTool;

/**
 * One finished edit in the editor's history: the tool that made it (and draws it again), what it
 * drew (a stroke or a text), and the image's view state at the time.
 */
public class EditCommand {

    public final ImageViewState state;
    /**
     * Replaying a command calls redraw on this tool, which reads stroke or text to match its kind.
     */
    public final EditTool tool;
    public final StrokeData stroke;
    public final TextItem text;

    /**
     * Private, so the factories below guarantee that each command holds either a stroke or a text,
     * never both.
     */
    private EditCommand(ImageViewState state, EditTool tool, StrokeData stroke, TextItem text) {
        this.state = state;
        this.tool = tool;
        this.stroke = stroke;
        this.text = text;
    }

    public static EditCommand createPoint(ImageViewState state, PointTool tool, StrokeData stroke) {
        return new EditCommand(state, tool, stroke, null);
    }

    public static EditCommand createEraser(ImageViewState state, StrokeTool tool, StrokeData stroke) {
        return new EditCommand(state, tool, stroke, null);
    }

    public static EditCommand createText(ImageViewState state, TextTool tool, TextItem text) {
        return new EditCommand(state, tool, null, text);
    }
}
