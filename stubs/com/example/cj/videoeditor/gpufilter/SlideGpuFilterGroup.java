// Stand-in for the com.example.cj.videoeditor module (never published): the listener told when the
// preview's filter changes.
package com.example.cj.videoeditor.gpufilter;

import com.example.cj.videoeditor.gpufilter.helper.MagicFilterType;

public class SlideGpuFilterGroup {
    public interface OnFilterChangeListener {
        void onFilterChange(MagicFilterType type);
    }
}
