// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package a2;

public class Intrinsics extends intrinsics.Intrinsics {
}
