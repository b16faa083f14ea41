package g9

// The image plugin the reusable TV-guide illustration adds to its image component (h9.c_2.a) when asked to;
// the only call site constructs it, nothing in the tree calls a member on it.
class c_2
