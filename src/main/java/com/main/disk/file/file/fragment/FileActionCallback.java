/*
 * Single-method callback whose execute() runs a file action with no arguments and no result.
 */
package com.main.disk.file.file.fragment;

public interface FileActionCallback {
    void execute();
}
