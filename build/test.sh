#!/usr/bin/env bash
# Builds the app and runs its tests on a clean checkout: installs Debian's aapt and framework resources
# when they are missing, then runs the Maven reactor (AndroidX AARs, app, Robolectric tests).
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
exec mvn -B -ntp test "$@"
