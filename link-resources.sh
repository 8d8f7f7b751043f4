#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied to target/,
# links src/main/res with their resources through Debian's aapt into R.java and resources.ap_, and
# tells Robolectric where both are.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack() { # AAR, folder its classes go to
  local dir="$T/aar/$(basename "$1" .aar)"
  unzip -qo "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
  echo "$dir"
}

RES=() PACKAGES=()
for aar in "$T"/aars/*.aar; do
  dir=$(unpack "$aar" "$T/classes")
  [ -d "$dir/res" ] || continue
  # aapt 1 can't read three things of newer resource files: fix copies of them.
  cp -r "$dir/res" "$dir/res-aapt"
  find "$dir/res-aapt" -name '*.xml' -exec sed -i -E \
    -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
    -e 's/(<attr[^>]*name="android:[^"]*")\s*format="[^"]*"/\1/g' \
    -e 's/(<attr[^>]*)format="[^"]*"([^>]*name="android:)/\1\2/g' {} +
  find "$dir/res-aapt" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  RES+=(-S "$dir/res-aapt")
  if [ -s "$dir/R.txt" ]; then
    PACKAGES+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
for aar in "$T"/test-aars/*.aar; do
  unpack "$aar" "$T/test-classes" > /dev/null
done

EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$EXTRA"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.elvizo.moneyexpense
EOF
