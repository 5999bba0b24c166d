/*
 * Keeps a drawing's stroke history in three lists: visible strokes, a redo stack of undone
 * strokes, and the strokes removed by the last clear. Adding a stroke appends it and empties the
 * redo stack. Undo moves the last visible stroke to the redo stack, and redo moves it back. A
 * clear sets all visible strokes aside, so an undo before any new stroke restores them.
 */
package com.telnoza.blackboard.views;

import helpers.Helpers;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PaintModel {

    /**
     * Raw lists of PenModel. The getters return these lists themselves, so caller changes alter
     * the history directly.
     */
    public final ArrayList penModels = new ArrayList();
    public final ArrayList clearModels;
    public final ArrayList tmpModels;

    public PaintModel() {
        this.tmpModels = new ArrayList();
        this.clearModels = new ArrayList();
    }

    /**
     * Cleared strokes come back only while nothing has been drawn since the clear (no stroke
     * drawn and none undone onto the redo stack). Otherwise clearModels is left as it is.
     */
    public void addCLEARtoNormal() {
        if (this.clearModels.size() > 0) {
            if (this.penModels.size() == 0 && this.tmpModels.size() == 0) {
                this.penModels.clear();
                this.penModels.addAll(this.clearModels);
                this.clearModels.clear();
            }
        }
    }

    /**
     * Does nothing with no visible strokes, so clearing an empty canvas keeps the earlier clear
     * restorable. Otherwise the redo stack is dropped too.
     */
    public void addNormaltoCLEAR() {
        if (this.penModels.size() > 0) {
            this.clearModels.clear();
            this.tmpModels.clear();
            this.clearModels.addAll(this.penModels);
            this.penModels.clear();
        }
    }

    /**
     * Any new stroke empties the redo stack. alpha (0-255) is set on the passed Paint object
     * itself, so the caller's paint changes too.
     */
    public void addmModel(int mode, Path mPath, Paint paint, String stringColor, Integer xLeft, Integer yTop, String tag, int alpha, Float scaleFactor) {
        this.tmpModels.clear();
        PenModel penModel = new PenModel();
        paint.setAlpha(alpha);
        penModel.paint = paint;
        penModel.mPath = mPath;
        penModel.tag = tag;
        penModel.scale = scaleFactor;
        this.penModels.add(penModel);
    }

    public List<PenModel> getmPenModels() {
        return this.penModels;
    }

    public List<PenModel> getmPenModelsClear() {
        return this.clearModels;
    }

    public List<PenModel> getmPenModelsTMP() {
        return this.tmpModels;
    }

    public PenModel lastmPenModels() {
        return (PenModel) Helpers.getFromEnd(this.penModels, 1);
    }

    public PenModel lastmPenModelsCLEAR() {
        return (PenModel) Helpers.getFromEnd(this.clearModels, 1);
    }

    public PenModel lastmPenModelsTMP() {
        return (PenModel) Helpers.getFromEnd(this.tmpModels, 1);
    }

    public Boolean redo() {
        if (this.tmpModels.size() <= 0) {
            return Boolean.FALSE;
        }
        this.penModels.add(lastmPenModelsTMP());
        // The stroke is appended before its removal, so it is read from the stack end while still
        // there.
        this.tmpModels.remove(this.tmpModels.size() - 1);
        return Boolean.TRUE;
    }

    public void removeAllNotTMP() {
        this.penModels.clear();
    }

    public void removeAllTMP() {
        this.tmpModels.clear();
    }

    public Boolean undo() {
        // Restoring a pending clear first means one undo right after a clear brings back every
        // cleared stroke and then moves the last one to the redo stack.
        addCLEARtoNormal();
        if (this.penModels.size() <= 0) {
            return Boolean.FALSE;
        }
        this.tmpModels.add(lastmPenModels());
        this.penModels.remove(this.penModels.size() - 1);
        return Boolean.TRUE;
    }

    /**
     * Same as the overload above, but leaves the paint's alpha as it is.
     */
    public void addmModel(int mode, Path mPath, Paint paint, String stringColor, Integer xLeft, Integer yTop, String tag, Float scaleFactor) {
        this.tmpModels.clear();
        PenModel penModel = new PenModel();
        penModel.paint = paint;
        penModel.mPath = mPath;
        penModel.tag = tag;
        penModel.scale = scaleFactor;
        this.penModels.add(penModel);
    }
}
