#!/usr/bin/env bash
# The Android part of the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks each AAR's classes into target/classes (test-only AARs into target/test-classes),
# compiles the app's and the libraries' res/ with Debian's aapt2 against framework-res.apk,
# writes the resource apk Robolectric loads and the R classes (the app's com.xuanmutech.jiexi.R
# and one per library package), and the test_config.properties that points Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

main=":$(cat "$T/aars-main.txt"):"
IFS=':' read -r -a all <<< "$(cat "$T/aars-all.txt")"
libs=() packages=()
for aar in "${all[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    dest="$T/test-classes"; [[ "$main" == *":$aar:"* ]] && dest="$T/classes"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
    fi
  fi
  [[ "$main" == *":$aar:"* ]] || continue
  [ -f "$dir/res.zip" ] && libs+=(-R "$dir/res.zip")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

rm -rf "$T/res" && mkdir -p "$T/res"
aapt2 compile --dir src/main/res -o "$T/res/app.zip"
extra=$(IFS=':'; echo "${packages[*]}")
aapt2 link -o "$T/app-res.apk" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
  --java "$T/generated-sources/r" --auto-add-overlay --no-version-vectors \
  ${extra:+--extra-packages "$extra"} "${libs[@]}" -R "$T/res/app.zip"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/app-res.apk
android_custom_package=com.xuanmutech.jiexi
EOF
