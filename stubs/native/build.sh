# Builds the plain stand-ins for the native libraries that can't be had (stubs/native/lib<name>.c, C over JNI) into
# target/native/lib<name>.so, the folder on the tests' java.library.path. $1: the JDK's home (for jni.h).
set -e
J="$1"
mkdir -p target/native
for c in stubs/native/lib*.c; do
  [ -f "$c" ] || continue
  gcc -shared -fPIC -O2 -ffp-contract=off -Wall -I"$J/include" -I"$J/include/linux" -o "target/native/$(basename "$c" .c).so" "$c" -lm -lpthread
done
