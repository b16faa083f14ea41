package i0.n.c.o.k.e.e

/** What the old channel list hands its taps to. Written from its caller (the old ProgramChannelAdapter). */
interface ProgramChannelPresenter
