// Stand-in for com.xiaopo.flying.puzzle.PuzzlePiece (the puzzle library, not served): one cell of
// a PuzzleView and the View it shows. Written from its callers (PuzzleView, GridPieceSelectListener).
package com.xiaopo.flying.puzzle;

import android.view.View;

public class PuzzlePiece {
    public View view;

    public PuzzlePiece(View view) {
        this.view = view;
    }
}
