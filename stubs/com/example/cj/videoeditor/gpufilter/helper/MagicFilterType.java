// Stand-in for the com.example.cj.videoeditor module (never published): the filters the app offers,
// in the order of its filter list (VideoPreviewView.setFilter takes the index).
package com.example.cj.videoeditor.gpufilter.helper;

public enum MagicFilterType {
    NONE,
    ANTIQUE,
    COOL,
    BRANNAN,
    FREUD,
    HEFE,
    HUDSON,
    INKWELL,
    N1977,
    NASHVILLE
}
