package app.inspector.controllers;

import app.forms.Completable;

/**
 * Inspector controller used while annotations are being created.
 */
public interface CreationInspectorController extends Completable {
}
