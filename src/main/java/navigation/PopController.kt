package navigation

/** Pops the fragments of a navigation stack (written from PopControllerHolder, which only keeps one). */
interface PopController
