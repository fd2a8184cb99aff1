/*
 * Resolves the module for a manager through ModuleManager, with the interface type fixed at
 * construction.
 */
package com.ralbetec.jalnoren.baseservice.template;

import com.ralbetec.jalnoren.base.ModuleManager;

import java.lang.reflect.ParameterizedType;

/**
 * A manager of one module: the module registered in ModuleManager under getModuleName(), else
 * getDefaultModule(). T is the module's interface, as the subclass names it.
 */
public abstract class BaseManagerTemplate<T> {

    /**
     * getGenericSuperclass must return a ParameterizedType, so a subclass has to extend
     * BaseManagerTemplate<SomeInterface> directly. A subclass of such a subclass fails here with a
     * ClassCastException when it is constructed.
     */
    @SuppressWarnings("unchecked")
    private final Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    /** Looked up on every call, so a module registered later is used. */
    public T getImpl() {
        T impl = ModuleManager.getModule(getModuleName(), type);
        return impl != null ? impl : getDefaultModule();
    }

    protected abstract T getDefaultModule();

    protected abstract String getModuleName();
}
