#!/usr/bin/env bash
# aapt-package.sh MANIFEST APP_RES_DIR EXPLODED_AARS_DIR OUT_DIR [ASSETS_DIR] [APP_EXTRA_PACKAGES]
#   Compiles the app's resources together with the res/ of every exploded AAR, using aapt v1
#   (Debian package `aapt`), against Debian's framework-res.apk (package android-framework-res).
#   APP_EXTRA_PACKAGES (colon-separated) are the app's own further R packages.
#   Writes:
#     OUT_DIR/r/**/R.java       R of the app package and of every AAR package that has resources
#                                (--extra-packages), all with the same ids
#     OUT_DIR/resources.ap_     binary resources (resources.arsc, compiled XML, AndroidManifest.xml,
#                                assets) = Robolectric's android_resource_apk
set -euo pipefail
manifest=$1 app_res=$2 aars=$3 out=$4 assets=${5:-} app_pkgs=${6:-}
aapt=${AAPT:-aapt}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v "$aapt" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

# aapt v1 predates the <id name="x"/> shorthand that newer AARs (lifecycle 2.3, savedstate 1.1)
# use in values XML ("Found tag id where item is expected"): rewrite it to <item type="id" .../>.
{ grep -rlE '<id[[:space:]]+name=' --include='*.xml' "$aars"/*/res 2>/dev/null || true; } | while read -r f; do
  sed -i -E 's#<id([[:space:]]+name="[^"]*")[[:space:]]*/>#<item type="id"\1/>#g' "$f"
done

res_args=(-S "$app_res")          # the first -S wins on duplicates: the app's own res first
pkgs=()
[ -n "$app_pkgs" ] && IFS=: read -r -a pkgs <<< "$app_pkgs"
shopt -s nullglob
for d in "$aars"/*/; do
  d=${d%/}
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  # an AAR whose R.txt is empty has no resources and its code never reads its R class
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=()
if [ ${#pkgs[@]} -gt 0 ]; then
  extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
fi
asset_args=()
[ -n "$assets" ] && [ -d "$assets" ] && asset_args=(-A "$assets")

rm -rf "$out/r" && mkdir -p "$out/r"
"$aapt" package -f -m --auto-add-overlay \
  -M "$manifest" "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" \
  -J "$out/r" "${extra[@]}" \
  -F "$out/resources.ap_"
