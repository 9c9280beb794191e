package coop.nisc.android.core.smarthubwifi.server

// Orders rates from highest to lowest.
private class WIFISpeedTestServiceSegmentRateComparator : Comparator<Number> {
  override fun compare(o1: Number, o2: Number): Int {
    // Arguments are swapped to sort descending, for example 5 before 3.
    return o2.toDouble().compareTo(o1.toDouble())
  }
}
