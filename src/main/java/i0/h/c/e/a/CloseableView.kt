package i0.h.c.e.a

/** A screen its content can close. Written from its caller (the old ProgramChannelActivity). */
interface CloseableView {

    fun close()
}
