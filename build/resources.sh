#!/usr/bin/env bash
# Build step run by Maven (generate-sources), from the project root:
# unpacks each AAR, puts its classes.jar on the class path, copies each AAR's res with the fixes
# that Debian's aapt (Android 10) needs, then runs one aapt over the app's res and all of them,
# writing R.java for the app and every library package and target/resources.ap_.
set -euo pipefail
T=${1:-target}
TEST_ONLY='^(monitor|espresso-.*)$'  # Robolectric's AARs
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/aars" "$T/aar-res" "$T/generated-sources/r"
for f in "$T"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  [ -d "$T/aars/$name" ] || unzip -qo "$f" -d "$T/aars/$name"
done
packages=()
resdirs=()
for aar in "$T"/aars/*/; do
  name=$(basename "$aar")
  if [ -f "$aar/classes.jar" ]; then
    dest="$T/classes"; [[ "$name" =~ $TEST_ONLY ]] && dest="$T/test-classes"
    unzip -qo "$aar/classes.jar" -d "$dest"
  fi
  [[ "$name" =~ $TEST_ONLY ]] && continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$aar/res" ] || continue
  out="$T/aar-res/$name"
  rm -rf "$out"; mkdir -p "$out"
  for dir in "$aar"/res/*/; do
    d=$(basename "$dir")
    [[ "$d" =~ -v([0-9]+)$ ]] && [ "${BASH_REMATCH[1]}" -ge 30 ] && continue
    cp -r "$dir" "$out/$d"
  done
  resdirs+=(-S "$out")
done
# @macro/x is replaced by the text of <macro name="x">, and the macro tags dropped
macros=$(cat "$T"/aar-res/*/values/*.xml 2>/dev/null | perl -0ne 'while (/<macro name="([^"]+)">([^<]*)<\/macro>/g) { print "$1\t$2\n" }')
export MACROS="$macros"
find "$T/aar-res" -name '*.xml' -print0 | xargs -0 perl -0pi -e '
  BEGIN { %m = map { split /\t/, $_, 2 } grep { length } split /\n/, $ENV{MACROS} }
  s/\@macro\/([\w.]+)/$m{$1}/g;
  s/\s*<macro name="[^"]*">[^<]*<\/macro>//g;
  if ($ARGV =~ m{/values[^/]*/[^/]+$}) {
    s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item type="dimen" name="$1" format="fraction">$2<\/item>/g;
    s/(<attr\b[^>]*name="android:[^"]+"[^>]*?)\s+format="[^"]*"/$1/g;
    s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]+")/$1$2/g;
    s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;
    s/\s*<item name="android:lStar">[^<]*<\/item>//g;
  } else {
    s/"\@id\//"\@+id\//g;
    s/\s+android:lStar="[^"]*"//g;
  }
'
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"
