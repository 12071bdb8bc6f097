package speedtest

/** SpeedThread under the name the test button's listener gives it. */
class SpeedTestThread : SpeedThread()
