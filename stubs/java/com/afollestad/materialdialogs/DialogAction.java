/*
 * Stand-in for material-dialogs' button kinds, a library no registry here serves.
 */
package com.afollestad.materialdialogs;

public enum DialogAction { POSITIVE }
