#!/usr/bin/env bash
# Unpacks every AAR that Maven copied to target/aar-files (Maven puts no AAR on a class path): its
# classes into target/classes (those of test libraries, in target/test-aar-files, into
# target/test-classes), then links the app's res with the AARs' res by Debian's aapt: R classes for the app and
# (--extra-packages) for each library, and the resources apk that Robolectric loads (found through
# com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
for file in "$out"/aar-files/*.aar "$out"/test-aar-files/*.aar; do
  dir="$out/aars/$(basename "$file" .aar)"
  [ "$file" -nt "$dir" ] || continue
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$file" -d "$dir"
  case "$file" in
    */test-aar-files/*) unzip -q -o "$dir/classes.jar" -d "$out/test-classes" && rm -r "$dir" ;;
    *) unzip -q -o "$dir/classes.jar" -d "$out/classes" ;;
  esac
done
res=(-S src/main/res)
packages=()
for aar in "$out"/aars/*/; do
  if [ -d "$aar/res" ]; then
    # aapt 1 knows no <id> tag
    grep -rl --include='*.xml' '<id name=' "$aar/res" | xargs -r sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' || true
    res+=(-S "$aar/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.zh.alliance
PROPS
