package app.threading

/**
 * This base class joins the two supertypes and declares no members of its own.
 */
abstract class MainDispatcherBase: x7.j1_2(), x7.h0_2
