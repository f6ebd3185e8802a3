/*
 * Wires presenters into a view object by reflection. It walks the view's class and each superclass
 * below Object. For each InjectPresenter field it creates an instance with the no-arg constructor
 * when the field is null, and attaches the view if the value is an IPresenter. unbindPresenter
 * detaches every remembered presenter and forgets them, so one bind pairs with one unbind per
 * lifecycle.
 */
package com.evrolix.libmvp.presenter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描 view（含父类）中 {@link InjectPresenter} 字段：为空时用无参构造创建，
 * 实现了 {@link IPresenter} 的绑定 view；unbind 时解绑
 */
public class PresenterProxyImp<V> implements PresenterProxy {

    private final V mView;
    private final List<IPresenter<V>> mPresenters = new ArrayList<>();

    public PresenterProxyImp(V view) {
        mView = view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindPresenter() {
        // Subclass fields are handled before superclass fields; private fields in superclasses are
        // found because each class is scanned separately.
        for (Class<?> cls = mView.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (!field.isAnnotationPresent(InjectPresenter.class)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object presenter = field.get(mView);
                    if (presenter == null) {
                        // The field's declared type must be a concrete class with a no-arg
                        // constructor, which may be private. Interfaces and abstract types fail
                        // here and are reported below.
                        Constructor<?> constructor = field.getType().getDeclaredConstructor();
                        constructor.setAccessible(true);
                        presenter = constructor.newInstance();
                        field.set(mView, presenter);
                    }
                    // The contains check keeps a presenter from being attached twice, when two
                    // fields hold the same instance or bindPresenter runs again on an already
                    // bound view.
                    if (presenter instanceof IPresenter && !mPresenters.contains(presenter)) {
                        IPresenter<V> p = (IPresenter<V>) presenter;
                        p.attachView(mView);
                        mPresenters.add(p);
                    }
                } catch (ReflectiveOperationException | ClassCastException e) {
                    // Any reflection failure or cast failure stops binding with the class and
                    // field name, e.g. "cannot inject presenter MainActivity.mPresenter".
                    throw new IllegalStateException("cannot inject presenter " + cls.getName() + "." + field.getName(), e);
                }
            }
        }
    }

    @Override
    public void unbindPresenter() {
        for (IPresenter<V> presenter : mPresenters) {
            presenter.detachView();
        }
        // After clearing, a later bindPresenter attaches the presenters found in the fields again.
        mPresenters.clear();
    }
}
