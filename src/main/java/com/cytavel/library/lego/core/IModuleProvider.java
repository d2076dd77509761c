package com.cytavel.library.lego.core;

import com.cytavel.library.lego.api.model.ModuleEntity;

/**
 * Makes the module (card) for a module entity, or null when it has none.
 */
public interface IModuleProvider<T> {
    T getModule(ModuleEntity module);
}
