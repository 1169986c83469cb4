/*
 * Names three display states: hidden, read-only and input.
 */
package net.dorromex.core.data.model

enum class DisplayType{
    HIDDEN,
    READONLY,
    INPUT
}
