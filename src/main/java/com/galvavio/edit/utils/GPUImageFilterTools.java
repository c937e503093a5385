/*
 * Maps each FilterType to a new GPUImageFilterGroup built from stock GPUImage filters, so every
 * call returns a fresh filter. FilterList pairs display names with types for a picker, and
 * createFilterForType turns the chosen type into the filter to apply.
 */
package com.galvavio.edit.utils;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * The photo filters by name, each a small chain of GPUImage colour filters (tint, contrast,
 * saturation, vignette).
 */
public class GPUImageFilterTools {

    public enum FilterType {
        I_1977, I_AMARO, I_LORDKELVIN, I_INKWELL, I_SIERRA, I_VALENCIA, I_WALDEN, I_TOASTER, I_EARLYBIRD
    }

    /**
     * names and filters are parallel lists; addFilter appends to both, so index i in one matches
     * index i in the other.
     */
    public static class FilterList {
        public List<String> names = new ArrayList<>();
        public List<FilterType> filters = new ArrayList<>();

        public void addFilter(String name, FilterType filter) {
            names.add(name);
            filters.add(filter);
        }
    }

    /**
     * The group applies the filters in the order given, so each chain's later filters work on the
     * output of the earlier ones, with the vignette always last where one is used.
     */
    private static GPUImageFilter chain(GPUImageFilter... filters) {
        return new GPUImageFilterGroup(Arrays.asList(filters));
    }

    /**
     * A black vignette centred on the image; it starts darkening at distance start and is fully
     * dark at 0.95, so a smaller start, 0.3 in I_TOASTER against 0.5 in I_AMARO, gives a wider
     * dark edge.
     */
    private static GPUImageFilter vignette(float start) {
        return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, start, 0.95f);
    }

    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case I_AMARO:
                // The RGB factors scale red, green and blue; here red rises by 5% and blue falls
                // by 5% before contrast is raised by 10%.
                return chain(new GPUImageRGBFilter(1.05f, 1.0f, 0.95f), new GPUImageContrastFilter(1.1f), vignette(0.5f));
            case I_LORDKELVIN:
                return chain(new GPUImageRGBFilter(1.15f, 1.0f, 0.8f), new GPUImageSaturationFilter(1.2f));
            case I_INKWELL:
                return chain(new GPUImageGrayscaleFilter(), new GPUImageContrastFilter(1.2f));
            case I_SIERRA:
                return chain(new GPUImageSepiaToneFilter(0.3f), new GPUImageContrastFilter(0.9f), vignette(0.4f));
            case I_VALENCIA:
                return chain(new GPUImageRGBFilter(1.08f, 1.0f, 0.92f), new GPUImageSaturationFilter(0.9f));
            case I_WALDEN:
                return chain(new GPUImageRGBFilter(1.0f, 1.05f, 0.8f), new GPUImageSaturationFilter(0.85f));
            case I_TOASTER:
                return chain(new GPUImageRGBFilter(1.2f, 0.95f, 0.85f), new GPUImageContrastFilter(1.2f), vignette(0.3f));
            case I_EARLYBIRD:
                return chain(new GPUImageSepiaToneFilter(0.4f), new GPUImageRGBFilter(1.05f, 1.0f, 0.9f), vignette(0.45f));
            case I_1977:
            default:
                return chain(new GPUImageRGBFilter(1.1f, 0.95f, 1.05f), new GPUImageContrastFilter(1.1f));
        }
    }
}
