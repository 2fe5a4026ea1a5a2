/*
 * Inflates every layout listed in the app's generated DataBinderMapperImpl through
 * DataBindingUtil. By reflection, it checks that each binding is a generated Impl class whose
 * public final instance fields are all set, descending into the bindings of included layouts.
 */
package com.cysator.shipin.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cysator.shipin.DataBinderMapperImpl;
import com.xuanmutech.jiexi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    /** Every layout of the mapper binds into its Impl with every field, and those of its includes, set. */
    @Test
    public void everyMappedLayoutBindsEveryField() throws Exception {
        // The app theme lets layouts resolve theme attributes; the parent only supplies layout
        // params, since attachToParent is false.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_QuShuiYin));
        FrameLayout parent = new FrameLayout(inflater.getContext());
        int layouts = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.size();
        // Pins the count at 56, so adding or removing a data-binding layout must be matched here.
        assertEquals(56, layouts);
        for (int i = 0; i < layouts; i++) {
            int layoutId = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.keyAt(i);
            String name = inflater.getContext().getResources().getResourceEntryName(layoutId);
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false,
                    DataBindingUtil.getDefaultComponent());
            assertNotNull(name + " has no binding", binding);
            assertFieldsSet(name, binding);
        }
    }

    private static void assertFieldsSet(String layout, ViewDataBinding binding) throws IllegalAccessException {
        // A binding class whose simple name does not end in BindingImpl fails, with the layout
        // name as the message.
        assertEquals(layout, binding.getClass().getSimpleName().endsWith("BindingImpl"), true);
        // Walks up from the Impl and stops before ViewDataBinding, since the view fields sit on
        // the generated abstract binding class that the Impl extends.
        for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Only public final instance fields are checked, which skips private state and
                // static members.
                if (!Modifier.isPublic(modifiers) || !Modifier.isFinal(modifiers) || Modifier.isStatic(modifiers)) {
                    continue;
                }
                Object value = field.get(binding);
                assertNotNull(layout + "." + field.getName(), value);
                // An include's field holds its own binding, checked recursively, with failure
                // messages naming a dotted path such as layout.include.field.
                if (value instanceof ViewDataBinding) {
                    assertFieldsSet(layout + "." + field.getName(), (ViewDataBinding) value);
                }
            }
        }
    }
}
