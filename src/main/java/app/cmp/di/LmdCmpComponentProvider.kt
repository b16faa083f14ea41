package app.cmp.di

/** Implemented by the application: gives the CMP screens their dependency component. */
interface LmdCmpComponentProvider {

    val lmdCmpComponent: LmdCmpComponent
}
