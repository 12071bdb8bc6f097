#!/bin/bash
# Called by the Maven build (generate-sources). It
# - unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes (and
#   libs/*.jar) into target/classes, their res into target/aar/<name>/res;
# - mends in those res copies what Debian's aapt (older than the AARs) can't read;
# - runs aapt: R.java for the app and every library package with resources, and the .ap_;
# - writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

mkdir -p $T/aar $T/classes
resdirs=() packages=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # <id name="x"/> -> <item type="id" name="x"/>; lines with android:lStar (API 31) dropped;
      # "@id/x" used before its "@+id/x" in a layout -> "@+id/x".
      find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i \
        -e 's|<id name=\("[^"]*"\)\s*/>|<item type="id" name=\1/>|g' -e '/android:lStar/d' {} +
      find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i 's|"@id/|"@+id/|g' {} +
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes; done
  fi
  if [ -s "$dir/R.txt" ]; then
    [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" -A src/main/assets \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/app.ap_ --extra-packages "$extra"

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.velbevel.hulktv
EOF
