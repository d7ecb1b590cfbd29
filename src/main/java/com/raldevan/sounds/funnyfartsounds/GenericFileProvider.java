/*
 * Subclass of the support library FileProvider that adds no behavior of its own.
 */
package com.raldevan.sounds.funnyfartsounds;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
