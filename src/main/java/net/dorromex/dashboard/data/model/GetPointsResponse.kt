/*
 * Carries the points value as text rather than as a number.
 */
package net.dorromex.dashboard.data.model

data class GetPointsResponse(val points: String = "")
