/*
 * Connects the firmware dialog's step icons to its step methods. The constructor looks up the
 * progress2, progress3 and progress4 views in the given root, attaches to each a listener that
 * calls the matching method, and keeps the views so unbind can detach the listeners and drop every
 * reference.
 */
package com.selvovan.gcs.update;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

public class FirmwareUpdateDialog_ViewBinding implements Unbinder {
    private FirmwareUpdateDialog target;

    private View viewf20;
    private View viewf22;
    private View viewf23;

    public FirmwareUpdateDialog_ViewBinding(FirmwareUpdateDialog target) {
        // With no explicit root, views are searched from the dialog window's decor view, which
        // holds the layout set in the dialog's init.
        this(target, target.getWindow()
                .getDecorView());
    }

    public FirmwareUpdateDialog_ViewBinding(final FirmwareUpdateDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, with a message naming the method, if the layout lacks the id,
        // instead of returning a null view.
        view = Utils.findRequiredView(source, R.id.progress2, "method 'progress2'");
        viewf20 = view;
        // DebouncingOnClickListener ignores a tap that arrives while an earlier tap is still being
        // handled, so rapid repeat taps do not run the step method twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.progress2();
            }
        });
        view = Utils.findRequiredView(source, R.id.progress3, "method 'progress3'");
        viewf22 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.progress3();
            }
        });
        view = Utils.findRequiredView(source, R.id.progress4, "method 'progress4'");
        viewf23 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.progress4();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind call throw instead of dereferencing the
        // views already set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        viewf20.setOnClickListener(null);
        viewf20 = null;
        viewf22.setOnClickListener(null);
        viewf22 = null;
        viewf23.setOnClickListener(null);
        viewf23 = null;
    }
}
