package app.inspector.controllers;

import app.forms.Completable;

/**
 * Inspector controller used while annotations are being edited.
 */
public interface EditingInspectorController extends Completable {
}
