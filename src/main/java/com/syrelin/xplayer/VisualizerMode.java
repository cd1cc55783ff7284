package com.syrelin.xplayer;

// The visualizer modes
enum VisualizerMode
{
    /**
     * ordinal() follows declaration order, so inserting or reordering constants changes their
     * ordinals.
     */
    BAR, LINE, CIRCLE, CIRCLE_BAR, NONE, FUSE;
}
