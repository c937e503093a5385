/*
 * Reflection helpers shared by BaseActivity and BaseFragment: create finds the type arguments of
 * the owner's class and builds one of them with its no-argument constructor, and attach hands the
 * view and model to the presenter.
 */
package com.selvovan.base.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Builds the presenter and model named by a screen's type arguments and attaches the view.
 */
final class MvpFactory {
    private MvpFactory() {
    }

    @SuppressWarnings("unchecked")
    static <T> T create(Object owner, int index) {
        // Walks up from the runtime class and stops at the first parameterized superclass: for
        // LoginActivity extends BaseActivity<LoginPresenter, LoginModel>, index 0 yields
        // LoginPresenter and index 1 LoginModel.
        for (Class<?> c = owner.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                // A type variable or a missing argument at that index gives null.
                if (args.length > index && args[index] instanceof Class) {
                    Class<?> cls = (Class<?>) args[index];
                    if (cls.isInterface() || java.lang.reflect.Modifier.isAbstract(cls.getModifiers())) {
                        return null;
                    }
                    try {
                        java.lang.reflect.Constructor<?> ctor = cls.getDeclaredConstructor();
                        // setAccessible lets private constructors work; a missing no-argument
                        // constructor, or one that throws, becomes IllegalStateException.
                        ctor.setAccessible(true);
                        return (T) ctor.newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot create " + cls, e);
                    }
                }
                return null;
            }
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void attach(BasePresenter presenter, Object view, BaseModel model) {
        // Without a presenter, or when the owner does not implement BaseView, nothing is attached;
        // the model may be null.
        if (presenter != null && view instanceof BaseView) {
            presenter.attachView((BaseView) view, model);
        }
    }
}
