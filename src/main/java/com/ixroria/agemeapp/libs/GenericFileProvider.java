/*
 * Subclasses the androidx FileProvider, adding no members of its own.
 */
package com.ixroria.agemeapp.libs;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
