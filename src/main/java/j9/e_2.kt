package j9

// What a reusable illustration hands its click listener.
class e_2
