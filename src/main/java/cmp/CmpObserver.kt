package cmp

import fr.torralio.cmp.CmpModuleScreen

/** Called with the CMP screen that has just been dismissed. */
typealias CmpObserver = (CmpModuleScreen) -> Unit
